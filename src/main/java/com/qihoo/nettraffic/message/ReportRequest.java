/*
 * Outgoing report message. An int request id, a device id string and an int timestamp are
 * required, and the constructor throws c.a.a.a.c_2 when any is missing; the other strings and the
 * two nested messages carry has* flags. It has no parse method. a() emits the fields in ascending
 * tag order and b() sums the matching terms for the same fields, so both must change together when
 * a field is added.
 */
package com.qihoo.nettraffic.message;

import java.io.UnsupportedEncodingException;

public final class ReportRequest extends c.a.a.a.a_2 {

	/**
	 * Checks only the three required flags; the optional values and flags are copied as they are,
	 * so an unset optional field stays null with its flag false.
	 */
	private ReportRequest(Builder2 builder) {
		if (!builder.hasRequestId || !builder.hasDeviceId
				|| !builder.hasTimestamp)
			throw new c.a.a.a.c_2(
					"Not all required fields were included (false = not included in message),  req_id:"
							+ builder.hasRequestId + " mid:"
							+ builder.hasDeviceId + " uv:"
							+ builder.hasTimestamp);

		this.requestId = builder.requestId;
		this.deviceId = builder.deviceId;
		this.channel = builder.channel;
		this.hasChannel = builder.hasChannel;
		this.appVersion = builder.appVersion;
		this.hasAppVersion = builder.hasAppVersion;
		this.osVersion = builder.osVersion;
		this.hasOsVersion = builder.hasOsVersion;
		this.model = builder.model;
		this.hasModel = builder.hasModel;
		this.brand = builder.brand;
		this.hasBrand = builder.hasBrand;
		this.carrier = builder.carrier;
		this.hasCarrier = builder.hasCarrier;
		this.timestamp = builder.timestamp;
		this.extra = builder.extra;
		this.hasExtra = builder.hasExtra;
		this.netInfo = builder.netInfo;
		this.hasNetInfo = builder.hasNetInfo;
		this.appInfo = builder.appInfo;
		this.hasAppInfo = builder.hasAppInfo;
	}

	@Override
	public void a(c.a.a.a.c.a_2 _output_)
			throws UnsupportedEncodingException {
		// Request id and device id go out unconditionally, since the constructor guarantees both
		// were set.
		_output_.a(1, requestId);
		_output_.a(2, deviceId);

		if (hasChannel) {
			_output_.a(3, channel);
		}

		if (hasAppVersion) {
			_output_.a(4, appVersion);
		}

		if (hasOsVersion) {
			_output_.a(5, osVersion);
		}

		if (hasModel) {
			_output_.a(6, model);
		}

		if (hasBrand) {
			_output_.a(7, brand);
		}

		if (hasCarrier) {
			_output_.a(8, carrier);
		}

		// The timestamp, also required, comes between the carrier (8) and the extra string (16);
		// tags 10 to 15 are not used.
		_output_.a(9, timestamp);

		if (hasExtra) {
			_output_.a(16, extra);
		}

		// Nested messages follow the same steps as in ListMessage: the tag and the child's b()
		// result go to _output_.b, then the child's own a() runs. appInfo is a SmsRequest under
		// tag 106.
		if (hasNetInfo) {
			_output_.b(105, netInfo.b());
			netInfo.a(_output_);
		}

		if (hasAppInfo) {
			_output_.b(106, appInfo.b());
			appInfo.a(_output_);
		}

	}

	@Override
	public int b() {
		int _size_ = 0;
		_size_ += c.a.a.a.b_2.a(1, requestId);
		_size_ += c.a.a.a.b_2.a(2, deviceId);

		if (hasChannel) {
			_size_ += c.a.a.a.b_2.a(3, channel);
		}

		if (hasAppVersion) {
			_size_ += c.a.a.a.b_2.a(4, appVersion);
		}

		if (hasOsVersion) {
			_size_ += c.a.a.a.b_2.a(5, osVersion);
		}

		if (hasModel) {
			_size_ += c.a.a.a.b_2.a(6, model);
		}

		if (hasBrand) {
			_size_ += c.a.a.a.b_2.a(7, brand);
		}

		if (hasCarrier) {
			_size_ += c.a.a.a.b_2.a(8, carrier);
		}

		// Tag 9 is counted without a flag check, matching a().
		_size_ += c.a.a.a.b_2.a(9, timestamp);

		if (hasExtra) {
			_size_ += c.a.a.a.b_2.a(16, extra);
		}

		_size_ += computeNestedSize();
		return _size_;
	}

	/**
	 * Covers only tags 105 and 106, each term built from the child's b() just as a() uses it.
	 */
	private int computeNestedSize() {
		int size = 0;
		if(hasNetInfo) {
			size += c.a.a.a.b_2.b(105, netInfo.b());
		}
		if(hasAppInfo) {
			size += c.a.a.a.b_2.b(106, appInfo.b());
		}
		return size;
	}

	public static Builder2 newBuilder() {
		return new Builder2();
	}

	/**
	 * The three required fields carry no has* flag here because the constructor refuses to build
	 * without them.
	 */
	public final int requestId;
	public final String deviceId;
	public final boolean hasChannel;
	public final String channel;
	public final boolean hasAppVersion;
	public final String appVersion;
	public final boolean hasOsVersion;
	public final String osVersion;
	public final boolean hasModel;
	public final String model;
	public final boolean hasBrand;
	public final String brand;
	public final boolean hasCarrier;
	public final String carrier;
	public final int timestamp;
	public final boolean hasExtra;
	public final String extra;
	public final boolean hasNetInfo;
	public final NetInfo netInfo;
	public final boolean hasAppInfo;
	public final SmsRequest appInfo;

	/**
	 * There are no setters for carrier, extra or net info, so those flags always stay
	 * false when built here.
	 */
	public static class Builder2 {
		private Builder2() {
		};

		private int requestId;
		private String deviceId;
		private boolean hasChannel = false;
		private String channel;
		private boolean hasAppVersion = false;
		private String appVersion;
		private boolean hasOsVersion = false;
		private String osVersion;
		private boolean hasModel = false;
		private String model;
		private boolean hasBrand = false;
		private String brand;
		private boolean hasCarrier = false;
		private String carrier;
		private int timestamp;
		private boolean hasExtra = false;
		private String extra;
		private boolean hasNetInfo = false;
		private NetInfo netInfo;
		private boolean hasAppInfo = false;
		private SmsRequest appInfo;
		/**
		 * The required fields have flags only in the builder: an int default of 0 can't show
		 * whether a setter ran, and the constructor reads these flags to decide whether to throw.
		 */
		private boolean hasRequestId = false;
		private boolean hasDeviceId = false;
		private boolean hasTimestamp = false;

		public Builder2 setRequestId(int requestId) {
			this.requestId = requestId;
			this.hasRequestId = true;
			return this;
		}

		public Builder2 setDeviceId(String deviceId) {
			this.deviceId = deviceId;
			this.hasDeviceId = true;
			return this;
		}

		public Builder2 setChannel(String channel) {
			this.channel = channel;
			this.hasChannel = true;
			return this;
		}

		public Builder2 setAppVersion(String appVersion) {
			this.appVersion = appVersion;
			this.hasAppVersion = true;
			return this;
		}

		public Builder2 setOsVersion(String osVersion) {
			this.osVersion = osVersion;
			this.hasOsVersion = true;
			return this;
		}

		public Builder2 setModel(String model) {
			this.model = model;
			this.hasModel = true;
			return this;
		}

		public Builder2 setBrand(String brand) {
			this.brand = brand;
			this.hasBrand = true;
			return this;
		}

		public Builder2 setTimestamp(int timestamp) {
			this.timestamp = timestamp;
			this.hasTimestamp = true;
			return this;
		}
		/**
		 * Stores the SmsRequest sent under tag 106; a later call replaces it.
		 */
		public Builder2 setAppInfo(SmsRequest appInfo) {
			this.appInfo = appInfo;
			this.hasAppInfo = true;
			return this;
		}
		public ReportRequest build() {
			return new ReportRequest(this);
		}
	}
}
