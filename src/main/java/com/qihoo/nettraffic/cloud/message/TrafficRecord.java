/*
 * Holds one parsed section as nine optional text amounts, each paired with a flag saying whether
 * it was set. Reading goes through parseField: a caller runs it tag by tag into a Builder2 until
 * it returns false, then build() freezes the values into this immutable record. Writing uses tags
 * 1 to 9 in field order. b() sums a per-field amount for the set fields, and a() hands the same
 * fields to the output, so the two must cover the same fields.
 */
package com.qihoo.nettraffic.cloud.message;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * One section of a parsed reply SMS (traffic, balance, minutes...): total, balance and used, plus
 * the B and J variants. Each field is optional; amounts travel as their decimal text.
 */
public final class TrafficRecord extends c.a.a.a.a_2 {
	/**
	 * The has-flags, not a null check, decide what b() and a() include; a field set to null still
	 * counts as present.
	 */
	public final boolean hasTotal;
	public final String total;
	public final boolean hasBalance;
	public final String balance;
	public final boolean hasUsed;
	public final String used;
	public final boolean hasTotalB;
	public final String totalB;
	public final boolean hasBalanceB;
	public final String balanceB;
	public final boolean hasUsedB;
	public final String usedB;
	public final boolean hasTotalJ;
	public final String totalJ;
	public final boolean hasBalanceJ;
	public final String balanceJ;
	public final boolean hasUsedJ;
	public final String usedJ;

	private TrafficRecord(Builder2 builder) {
		this.hasTotal = builder.hasTotal;
		this.total = builder.total;
		this.hasBalance = builder.hasBalance;
		this.balance = builder.balance;
		this.hasUsed = builder.hasUsed;
		this.used = builder.used;
		this.hasTotalB = builder.hasTotalB;
		this.totalB = builder.totalB;
		this.hasBalanceB = builder.hasBalanceB;
		this.balanceB = builder.balanceB;
		this.hasUsedB = builder.hasUsedB;
		this.usedB = builder.usedB;
		this.hasTotalJ = builder.hasTotalJ;
		this.totalJ = builder.totalJ;
		this.hasBalanceJ = builder.hasBalanceJ;
		this.balanceJ = builder.balanceJ;
		this.hasUsedJ = builder.hasUsedJ;
		this.usedJ = builder.usedJ;
	}

	public static Builder2 newBuilder() {
		return new Builder2();
	}

	/**
	 * Returns false for a tag it does not know (also the end-of-input tag 0).
	 */
	public static boolean parseField(c.a.a.a.a.a_2 _input_, Builder2 builder, int _next_tag_)
			throws IOException {
		// Tags map one to one onto fields; for example, tag 5 reads a text value into balanceB. A
		// repeated tag replaces the earlier value.
		switch (_next_tag_) {
		case 1:
			builder.setTotal(_input_.b(_next_tag_));
			return true;
		case 2:
			builder.setBalance(_input_.b(_next_tag_));
			return true;
		case 3:
			builder.setUsed(_input_.b(_next_tag_));
			return true;
		case 4:
			builder.setTotalB(_input_.b(_next_tag_));
			return true;
		case 5:
			builder.setBalanceB(_input_.b(_next_tag_));
			return true;
		case 6:
			builder.setUsedB(_input_.b(_next_tag_));
			return true;
		case 7:
			builder.setTotalJ(_input_.b(_next_tag_));
			return true;
		case 8:
			builder.setBalanceJ(_input_.b(_next_tag_));
			return true;
		case 9:
			builder.setUsedJ(_input_.b(_next_tag_));
			return true;
		// In DetailMessage's read loop, false ends the record, so fields after an unknown tag are
		// not read.
		default:
			return false;
		}
	}

	@Override
	public int b() {
		// Example: with only total and used set, the result is the b_2.a amount for tag 1 plus the
		// amount for tag 3; unset fields add nothing.
		int _size_ = 0;
		if (hasTotal) {
			_size_ += c.a.a.a.b_2.a(1, total);
		}
		if (hasBalance) {
			_size_ += c.a.a.a.b_2.a(2, balance);
		}
		if (hasUsed) {
			_size_ += c.a.a.a.b_2.a(3, used);
		}
		if (hasTotalB) {
			_size_ += c.a.a.a.b_2.a(4, totalB);
		}
		if (hasBalanceB) {
			_size_ += c.a.a.a.b_2.a(5, balanceB);
		}
		if (hasUsedB) {
			_size_ += c.a.a.a.b_2.a(6, usedB);
		}
		if (hasTotalJ) {
			_size_ += c.a.a.a.b_2.a(7, totalJ);
		}
		if (hasBalanceJ) {
			_size_ += c.a.a.a.b_2.a(8, balanceJ);
		}
		if (hasUsedJ) {
			_size_ += c.a.a.a.b_2.a(9, usedJ);
		}
		return _size_;
	}

	@Override
	public void a(c.a.a.a.c.a_2 _output_) throws UnsupportedEncodingException {
		// Same fields and tag order as b(). DetailMessage writes b()'s value just before calling
		// this, so a field added here but not to b() would make that value disagree with what
		// follows.
		if (hasTotal) {
			_output_.a(1, total);
		}
		if (hasBalance) {
			_output_.a(2, balance);
		}
		if (hasUsed) {
			_output_.a(3, used);
		}
		if (hasTotalB) {
			_output_.a(4, totalB);
		}
		if (hasBalanceB) {
			_output_.a(5, balanceB);
		}
		if (hasUsedB) {
			_output_.a(6, usedB);
		}
		if (hasTotalJ) {
			_output_.a(7, totalJ);
		}
		if (hasBalanceJ) {
			_output_.a(8, balanceJ);
		}
		if (hasUsedJ) {
			_output_.a(9, usedJ);
		}
	}

	/**
	 * Mutable collector for parse results; each setter stores its value, marks it present and
	 * returns the builder for chaining.
	 */
	public static class Builder2 {
		private Builder2() {
		}

		private boolean hasTotal = false;
		private String total;
		private boolean hasBalance = false;
		private String balance;
		private boolean hasUsed = false;
		private String used;
		private boolean hasTotalB = false;
		private String totalB;
		private boolean hasBalanceB = false;
		private String balanceB;
		private boolean hasUsedB = false;
		private String usedB;
		private boolean hasTotalJ = false;
		private String totalJ;
		private boolean hasBalanceJ = false;
		private String balanceJ;
		private boolean hasUsedJ = false;
		private String usedJ;

		public Builder2 setTotal(String total) {
			this.total = total;
			this.hasTotal = true;
			return this;
		}

		public Builder2 setBalance(String balance) {
			this.balance = balance;
			this.hasBalance = true;
			return this;
		}

		public Builder2 setUsed(String used) {
			this.used = used;
			this.hasUsed = true;
			return this;
		}

		public Builder2 setTotalB(String totalB) {
			this.totalB = totalB;
			this.hasTotalB = true;
			return this;
		}

		public Builder2 setBalanceB(String balanceB) {
			this.balanceB = balanceB;
			this.hasBalanceB = true;
			return this;
		}

		public Builder2 setUsedB(String usedB) {
			this.usedB = usedB;
			this.hasUsedB = true;
			return this;
		}

		public Builder2 setTotalJ(String totalJ) {
			this.totalJ = totalJ;
			this.hasTotalJ = true;
			return this;
		}

		public Builder2 setBalanceJ(String balanceJ) {
			this.balanceJ = balanceJ;
			this.hasBalanceJ = true;
			return this;
		}

		public Builder2 setUsedJ(String usedJ) {
			this.usedJ = usedJ;
			this.hasUsedJ = true;
			return this;
		}

		/**
		 * Copies the current values, so the builder can keep changing without affecting records
		 * already built.
		 */
		public TrafficRecord build() {
			return new TrafficRecord(this);
		}
	}
}
