/*
 * Reads and writes up to 23 sections, each an optional TrafficRecord nested under its own tag.
 * parseField takes every byte block the input holds for a tag, parses each block into a
 * TrafficRecord through TrafficRecord.parseField, and stores it with Builder2.set; build() then
 * freezes the builder into this immutable message. For writing, sections() lists the records in
 * tag order, so array index i stands for tag i + 1. b() and a() walk that array and skip null
 * entries. The list in sections(), the switch in Builder2.set and the field order must agree, or a
 * record would be written under a different tag than it was read from.
 */
package com.qihoo.nettraffic.message;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import com.qihoo.nettraffic.cloud.message.TrafficRecord;

/**
 * Detail part of a ResponseMessage: one optional TrafficRecord per section of the operator's
 * reply. Tags 1 to 23 follow the section types SmsParseClient gives them.
 */
public final class DetailMessage extends c.a.a.a.a_2 {
	/**
	 * Each section keeps a has-flag beside its record, but b() and a() decide by whether the
	 * record is null, not by the flag.
	 */
	public final boolean hasLiuliang;
	public final TrafficRecord liuliang;
	public final boolean hasFenzhong;
	public final TrafficRecord fenzhong;
	public final boolean hasBendi;
	public final TrafficRecord bendi;
	public final boolean hasShengnei;
	public final TrafficRecord shengnei;
	public final boolean hasGuonei;
	public final TrafficRecord guonei;
	public final boolean hasLeisure;
	public final TrafficRecord leisure;
	public final boolean hasDingxiang;
	public final TrafficRecord dingxiang;
	public final boolean hasJidu;
	public final TrafficRecord jidu;
	public final boolean hasBannian;
	public final TrafficRecord bannian;
	public final boolean hasTrafficWlan;
	public final TrafficRecord trafficWlan;
	public final boolean hasTalktimeLc;
	public final TrafficRecord talktimeLc;
	public final boolean hasTalktimeIp;
	public final TrafficRecord talktimeIp;
	public final boolean hasTalktimeIc;
	public final TrafficRecord talktimeIc;
	public final boolean hasTalktimeP2p;
	public final TrafficRecord talktimeP2p;
	public final boolean hasTalktimeIgn;
	public final TrafficRecord talktimeIgn;
	public final boolean hasTalktimeLsr;
	public final TrafficRecord talktimeLsr;
	public final boolean hasTalktimeVp;
	public final TrafficRecord talktimeVp;
	public final boolean hasTalktimeWlan;
	public final TrafficRecord talktimeWlan;
	public final boolean hasDuanxin;
	public final TrafficRecord duanxin;
	public final boolean hasMessageP2p;
	public final TrafficRecord messageP2p;
	public final boolean hasMmsNor;
	public final TrafficRecord mmsNor;
	public final boolean hasMmsP2p;
	public final TrafficRecord mmsP2p;
	public final boolean hasYuer;
	public final TrafficRecord yuer;

	/**
	 * Only references are copied; a later set on the builder replaces its own reference and does
	 * not reach this message.
	 */
	private DetailMessage(Builder2 builder) {
		this.hasLiuliang = builder.hasLiuliang;
		this.liuliang = builder.liuliang;
		this.hasFenzhong = builder.hasFenzhong;
		this.fenzhong = builder.fenzhong;
		this.hasBendi = builder.hasBendi;
		this.bendi = builder.bendi;
		this.hasShengnei = builder.hasShengnei;
		this.shengnei = builder.shengnei;
		this.hasGuonei = builder.hasGuonei;
		this.guonei = builder.guonei;
		this.hasLeisure = builder.hasLeisure;
		this.leisure = builder.leisure;
		this.hasDingxiang = builder.hasDingxiang;
		this.dingxiang = builder.dingxiang;
		this.hasJidu = builder.hasJidu;
		this.jidu = builder.jidu;
		this.hasBannian = builder.hasBannian;
		this.bannian = builder.bannian;
		this.hasTrafficWlan = builder.hasTrafficWlan;
		this.trafficWlan = builder.trafficWlan;
		this.hasTalktimeLc = builder.hasTalktimeLc;
		this.talktimeLc = builder.talktimeLc;
		this.hasTalktimeIp = builder.hasTalktimeIp;
		this.talktimeIp = builder.talktimeIp;
		this.hasTalktimeIc = builder.hasTalktimeIc;
		this.talktimeIc = builder.talktimeIc;
		this.hasTalktimeP2p = builder.hasTalktimeP2p;
		this.talktimeP2p = builder.talktimeP2p;
		this.hasTalktimeIgn = builder.hasTalktimeIgn;
		this.talktimeIgn = builder.talktimeIgn;
		this.hasTalktimeLsr = builder.hasTalktimeLsr;
		this.talktimeLsr = builder.talktimeLsr;
		this.hasTalktimeVp = builder.hasTalktimeVp;
		this.talktimeVp = builder.talktimeVp;
		this.hasTalktimeWlan = builder.hasTalktimeWlan;
		this.talktimeWlan = builder.talktimeWlan;
		this.hasDuanxin = builder.hasDuanxin;
		this.duanxin = builder.duanxin;
		this.hasMessageP2p = builder.hasMessageP2p;
		this.messageP2p = builder.messageP2p;
		this.hasMmsNor = builder.hasMmsNor;
		this.mmsNor = builder.mmsNor;
		this.hasMmsP2p = builder.hasMmsP2p;
		this.mmsP2p = builder.mmsP2p;
		this.hasYuer = builder.hasYuer;
		this.yuer = builder.yuer;
	}

	public static Builder2 newBuilder() {
		return new Builder2();
	}

	/**
	 * Returns false for a tag it does not know (also the end-of-input tag 0).
	 */
	static boolean parseField(c.a.a.a.a.a_2 _input_, Builder2 builder, int _next_tag_)
			throws IOException {
		// The range check comes before any read, so for an unknown tag this method leaves the
		// input untouched.
		if (_next_tag_ < 1 || _next_tag_ > 23) {
			return false;
		}
		// Each block the input yields for this tag is one serialized TrafficRecord; an empty
		// vector sets nothing but still returns true.
		Vector<byte[]> temp = _input_.d(_next_tag_);
		for (int i = 0; i < temp.size(); i++) {
			TrafficRecord.Builder2 record = TrafficRecord.newBuilder();
			c.a.a.a.a.a_2 subinput = new c.a.a.a.a.a_2(temp.elementAt(i), null);
			boolean _subMatched_ = true;
			// Reads sub-fields until TrafficRecord.parseField returns false. The value
			// subinput.a() returns is taken as the next tag, and the end tag 0 or any unknown tag
			// stops the record there.
			while (_subMatched_) {
				_subMatched_ = TrafficRecord.parseField(subinput, record, subinput.a());
			}
			// A tag that carries several blocks sets its section once per block, so the last block
			// wins; for example, two tag-3 blocks leave only the second in bendi.
			builder.set(_next_tag_, record.build());
		}
		return true;
	}

	private TrafficRecord[] sections() {
		// Position fixes the tag: liuliang at index 0 is written as tag 1, trafficWlan at index 9
		// as tag 10, and yuer at index 22 as tag 23. This order must match the cases in
		// Builder2.set.
		return new TrafficRecord[] {liuliang, fenzhong, bendi, shengnei, guonei, leisure, dingxiang, jidu, bannian, trafficWlan, talktimeLc, talktimeIp, talktimeIc, talktimeP2p, talktimeIgn, talktimeLsr, talktimeVp, talktimeWlan, duanxin, messageP2p, mmsNor, mmsP2p, yuer};
	}

	@Override
	public int b() {
		// Example: with only fenzhong set, the result is b_2.b(2, fenzhong.b()), the amount for
		// tag 2 given the inner record's own b() value.
		int _size_ = 0;
		TrafficRecord[] sections = sections();
		for (int i = 0; i < sections.length; i++) {
			if (sections[i] != null) {
				_size_ += c.a.a.a.b_2.b(i + 1, sections[i].b());
			}
		}
		return _size_;
	}

	@Override
	public void a(c.a.a.a.c.a_2 _output_) throws UnsupportedEncodingException {
		TrafficRecord[] sections = sections();
		for (int i = 0; i < sections.length; i++) {
			if (sections[i] != null) {
				// The inner record's b() value is written under its tag ahead of the record's
				// fields, which is the same pair b() accounts for, so both methods must walk the
				// same array.
				_output_.b(i + 1, sections[i].b());
				sections[i].a(_output_);
			}
		}
	}

	/**
	 * Collects parsed sections; parseField fills it by tag, and set can also be called directly.
	 */
	public static class Builder2 {
		private Builder2() {
		}

		private boolean hasLiuliang = false;
		private TrafficRecord liuliang;
		private boolean hasFenzhong = false;
		private TrafficRecord fenzhong;
		private boolean hasBendi = false;
		private TrafficRecord bendi;
		private boolean hasShengnei = false;
		private TrafficRecord shengnei;
		private boolean hasGuonei = false;
		private TrafficRecord guonei;
		private boolean hasLeisure = false;
		private TrafficRecord leisure;
		private boolean hasDingxiang = false;
		private TrafficRecord dingxiang;
		private boolean hasJidu = false;
		private TrafficRecord jidu;
		private boolean hasBannian = false;
		private TrafficRecord bannian;
		private boolean hasTrafficWlan = false;
		private TrafficRecord trafficWlan;
		private boolean hasTalktimeLc = false;
		private TrafficRecord talktimeLc;
		private boolean hasTalktimeIp = false;
		private TrafficRecord talktimeIp;
		private boolean hasTalktimeIc = false;
		private TrafficRecord talktimeIc;
		private boolean hasTalktimeP2p = false;
		private TrafficRecord talktimeP2p;
		private boolean hasTalktimeIgn = false;
		private TrafficRecord talktimeIgn;
		private boolean hasTalktimeLsr = false;
		private TrafficRecord talktimeLsr;
		private boolean hasTalktimeVp = false;
		private TrafficRecord talktimeVp;
		private boolean hasTalktimeWlan = false;
		private TrafficRecord talktimeWlan;
		private boolean hasDuanxin = false;
		private TrafficRecord duanxin;
		private boolean hasMessageP2p = false;
		private TrafficRecord messageP2p;
		private boolean hasMmsNor = false;
		private TrafficRecord mmsNor;
		private boolean hasMmsP2p = false;
		private TrafficRecord mmsP2p;
		private boolean hasYuer = false;
		private TrafficRecord yuer;

		/** Sets the section of the given tag (1 to 23). */
		public Builder2 set(int tag, TrafficRecord record) {
			switch (tag) {
			case 1:
				this.liuliang = record;
				this.hasLiuliang = true;
				break;
			case 2:
				this.fenzhong = record;
				this.hasFenzhong = true;
				break;
			case 3:
				this.bendi = record;
				this.hasBendi = true;
				break;
			case 4:
				this.shengnei = record;
				this.hasShengnei = true;
				break;
			case 5:
				this.guonei = record;
				this.hasGuonei = true;
				break;
			case 6:
				this.leisure = record;
				this.hasLeisure = true;
				break;
			case 7:
				this.dingxiang = record;
				this.hasDingxiang = true;
				break;
			case 8:
				this.jidu = record;
				this.hasJidu = true;
				break;
			case 9:
				this.bannian = record;
				this.hasBannian = true;
				break;
			case 10:
				this.trafficWlan = record;
				this.hasTrafficWlan = true;
				break;
			case 11:
				this.talktimeLc = record;
				this.hasTalktimeLc = true;
				break;
			case 12:
				this.talktimeIp = record;
				this.hasTalktimeIp = true;
				break;
			case 13:
				this.talktimeIc = record;
				this.hasTalktimeIc = true;
				break;
			case 14:
				this.talktimeP2p = record;
				this.hasTalktimeP2p = true;
				break;
			case 15:
				this.talktimeIgn = record;
				this.hasTalktimeIgn = true;
				break;
			case 16:
				this.talktimeLsr = record;
				this.hasTalktimeLsr = true;
				break;
			case 17:
				this.talktimeVp = record;
				this.hasTalktimeVp = true;
				break;
			case 18:
				this.talktimeWlan = record;
				this.hasTalktimeWlan = true;
				break;
			case 19:
				this.duanxin = record;
				this.hasDuanxin = true;
				break;
			case 20:
				this.messageP2p = record;
				this.hasMessageP2p = true;
				break;
			case 21:
				this.mmsNor = record;
				this.hasMmsNor = true;
				break;
			case 22:
				this.mmsP2p = record;
				this.hasMmsP2p = true;
				break;
			case 23:
				this.yuer = record;
				this.hasYuer = true;
				break;
			}
			return this;
		}

		/**
		 * Takes the current sections; later set calls on the same builder do not change a message
		 * already built.
		 */
		public DetailMessage build() {
			return new DetailMessage(this);
		}
	}
}
