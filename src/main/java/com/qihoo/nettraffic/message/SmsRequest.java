/*
 * Immutable request carrying operator, brand, location, platform, message body and session fields,
 * built through Builder2. The constructor refuses to finish unless all seven required setters were
 * called. a(...) writes each field with a fixed field number, 1 through 7, and field 8 only when
 * hasExtra is set. b() adds up a size for each of the same numbered fields under the same
 * condition, so the two methods must stay in step.
 */
package com.qihoo.nettraffic.message;

import java.io.UnsupportedEncodingException;

import c.a.a.a.a_2;
import c.a.a.a.b_2;
import c.a.a.a.c_2;

public final class SmsRequest extends a_2 {

	public final String operators;
	public final String brand;
	public final String province;
	public final String city;
	public final String platform;
	public final String smsBody;
	public final String sessionId;
	public final String extra;
	public final boolean hasExtra;

	private SmsRequest(Builder2 builder) {
		// Presence is tracked by the has flags, not by values, so a setter called with null still
		// counts as supplied.
		boolean allRequiredFieldsPresent = builder.hasOperators
				&& builder.hasBrand && builder.hasProvince && builder.hasCity
				&& builder.hasPlatform && builder.hasSmsBody
				&& builder.hasSessionId;

		if (!allRequiredFieldsPresent) {
			StringBuilder errorMsg = new StringBuilder();
			errorMsg.append("Not all required fields were included (false = not included in message), ");

			errorMsg.append(" operators:");
			errorMsg.append(builder.hasOperators);

			errorMsg.append(" brand:");
			errorMsg.append(builder.hasBrand);

			errorMsg.append(" province:");
			errorMsg.append(builder.hasProvince);

			errorMsg.append(" city:");
			errorMsg.append(builder.hasCity);

			errorMsg.append(" platform:");
			errorMsg.append(builder.hasPlatform);

			errorMsg.append(" smsbody:");
			errorMsg.append(builder.hasSmsBody);

			errorMsg.append(" sessionid:");
			errorMsg.append(builder.hasSessionId);

			// The message lists every required field with true or false, so one failure shows all
			// the missing setters at once.
			throw new c_2(errorMsg.toString());
		}

		this.operators = builder.operators;
		this.brand = builder.brand;
		this.province = builder.province;
		this.city = builder.city;
		this.platform = builder.platform;
		this.smsBody = builder.smsBody;
		this.sessionId = builder.sessionId;
		this.extra = builder.extra;
		this.hasExtra = builder.hasExtra;

	}

	public static Builder2 newBuilder() {
		return new Builder2();
	}

	private int extraSize() {
		return 0;
	}

	@Override
	public void a(c.a.a.a.c.a_2 output) throws UnsupportedEncodingException {
		// The field numbers and their order here must match those summed in b().
		output.a(1, this.operators);
		output.a(2, this.brand);
		output.a(3, this.province);
		output.a(4, this.city);
		output.a(5, this.platform);
		output.a(6, this.smsBody);
		output.a(7, this.sessionId);
		if (hasExtra) {
			output.a(8, this.extra);
		}
	}

	@Override
	public int b() {
		int size = 0;
		size += b_2.a(1, this.operators);
		size += b_2.a(2, this.brand);
		size += b_2.a(3, this.province);
		size += b_2.a(4, this.city);
		size += b_2.a(5, this.platform);
		size += b_2.a(6, this.smsBody);
		size += b_2.a(7, this.sessionId);
		// Field 8 is counted under the same hasExtra test that a(...) uses to write it.
		if (hasExtra) {
			size += b_2.a(8, this.extra);
		}

		return size + extraSize();
	}

	/**
	 * Collects values together with their presence flags. build() can be called more than once,
	 * and each call makes a new request from the current values.
	 */
	public static class Builder2 {
		private String operators;
		private String brand;
		private String province;
		private String city;
		private String platform;
		private String smsBody;
		private String sessionId;
		private String extra;

		private boolean hasOperators = false;
		private boolean hasBrand = false;
		private boolean hasProvince = false;
		private boolean hasCity = false;
		private boolean hasPlatform = false;
		private boolean hasSmsBody = false;
		private boolean hasSessionId = false;
		private boolean hasExtra = false;

		/**
		 * The constructor is private, so a builder can only be obtained through newBuilder.
		 */
		private Builder2() {
		}

		/**
		 * Each setter records the value, marks it present and returns this, so calls can be
		 * chained.
		 */
		public Builder2 setOperators(String operators) {
			this.operators = operators;
			this.hasOperators = true;

			return this;
		}

		public SmsRequest build() {
			return new SmsRequest(this);
		}

		public Builder2 setBrand(String brand) {
			this.brand = brand;
			this.hasBrand = true;

			return this;
		}

		public Builder2 setProvince(String province) {
			this.province = province;
			this.hasProvince = true;

			return this;
		}

		public Builder2 setCity(String city) {
			this.city = city;
			this.hasCity = true;

			return this;
		}

		public Builder2 setPlatform(String platform) {
			this.platform = platform;
			this.hasPlatform = true;

			return this;
		}

		public Builder2 setSmsBody(String smsBody) {
			this.smsBody = smsBody;
			this.hasSmsBody = true;

			return this;
		}

		public Builder2 setSessionId(String sessionId) {
			this.sessionId = sessionId;
			this.hasSessionId = true;

			return this;
		}

	}

}
