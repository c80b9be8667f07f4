/*
 * Immutable message with up to five nested PairMessage fields under tags 1 to 5 and a string title
 * under tag 6, each paired with a flag telling whether it was set. A Builder2 collects the values
 * and build() copies them in. parseField fills a builder tag by tag, b() totals what c.a.a.a.b_2
 * returns for the set fields, and a() hands them to the output in ascending tag order. The tag
 * numbers in parseField, b, computeNestedSize and a must stay in step, so a new field means
 * changing all four along with the builder.
 */
package com.qihoo.nettraffic.message;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ListMessage extends c.a.a.a.a_2 {
	private ListMessage(Builder2 builder) {
		this.sourceItems = builder.sourceItems;
		this.hasSourceItems = builder.hasSourceItems;
		this.targetItems = builder.targetItems;
		this.hasTargetItems = builder.hasTargetItems;
		this.extraItems = builder.extraItems;
		this.hasExtraItems = builder.hasExtraItems;
		this.historyItems = builder.historyItems;
		this.hasHistoryItems = builder.hasHistoryItems;
		this.pendingItems = builder.pendingItems;
		this.hasPendingItems = builder.hasPendingItems;
		this.title = builder.title;
		this.hasTitle = builder.hasTitle;
	}

	/**
	 * Adds the title term to the nested total from computeNestedSize; unset fields add nothing, so
	 * a message with no field set gives 0.
	 */
	public int b() {
		int _size_ = 0;
		if (hasTitle) {
			_size_ += c.a.a.a.b_2.a(6, title);
		}

		_size_ += computeNestedSize();

		return _size_;
	}

	/**
	 * For each set nested field it passes the tag and the child's own b() result to _output_.b,
	 * and only then lets the child write itself through its a(). The title comes last, under tag
	 * 6.
	 */
	public void a(c.a.a.a.c.a_2 _output_) throws UnsupportedEncodingException {
		if (hasSourceItems) {
			_output_.b(1, sourceItems.b());
			sourceItems.a(_output_);
		}

		if (hasTargetItems) {
			_output_.b(2, targetItems.b());
			targetItems.a(_output_);
		}

		if (hasExtraItems) {
			_output_.b(3, extraItems.b());
			extraItems.a(_output_);
		}

		if (hasHistoryItems) {
			_output_.b(4, historyItems.b());
			historyItems.a(_output_);
		}

		if (hasPendingItems) {
			_output_.b(5, pendingItems.b());
			pendingItems.a(_output_);
		}

		if (hasTitle) {
			_output_.a(6, title);
		}
	}

	/**
	 * Covers tags 1 to 5 only; each term hands c.a.a.a.b_2.b the same tag and child b() pair that
	 * a() passes to _output_.b.
	 */
	private int computeNestedSize() {
		int _size_ = 0;
		if (hasSourceItems) {
			_size_ += c.a.a.a.b_2.b(1, sourceItems.b());
		}
		if (hasTargetItems) {
			_size_ += c.a.a.a.b_2.b(2, targetItems.b());
		}
		if (hasExtraItems) {
			_size_ += c.a.a.a.b_2.b(3, extraItems.b());
		}
		if (hasHistoryItems) {
			_size_ += c.a.a.a.b_2.b(4, historyItems.b());
		}
		if (hasPendingItems) {
			_size_ += c.a.a.a.b_2.b(5, pendingItems.b());
		}
		return _size_;
	}

	/**
	 * Reads the next tag with _input_.a(), as ResponseMessage.readTag does; the nested loops below
	 * call it on each sub-input.
	 */
	static int readTag(c.a.a.a.a.a_2 _input_) throws IOException {
		return _input_.a();
	}

	public static Builder2 newBuilder() {
		return new Builder2();
	}

	/**
	 * Returns true when the tag is one of 1 to 6 and its data went into the builder, and false for
	 * any other tag, which lets a caller's loop stop on it or skip it. For tags 1 to 5, each byte
	 * array in the vector from _input_.d is parsed as its own input into a fresh PairMessage
	 * builder, reading tags until PairMessage.parseField returns false, and is then built. That
	 * build() throws c.a.a.a.c_2 when key or value is missing.
	 */
	static boolean parseField(c.a.a.a.a.a_2 _input_, Builder2 builder, int _next_tag_)
			throws IOException {
		boolean _matched_ = false;

		switch (_next_tag_) {
		case 1: {
			// source
			Vector<byte[]> temp = _input_.d(_next_tag_);
			for (int i = 0; i < temp.size(); i++) {
				Vector<byte[]> _tmpV_ = temp;
				byte[] entity = (byte[]) _tmpV_.elementAt(i);
				PairMessage.Builder2 pair = PairMessage.newBuilder();
				c.a.a.a.a.a_2 subinput = new c.a.a.a.a.a_2(entity, null);
				boolean _subMatched_ = true;
				int _subNext_tag_ = -1;
				// PairMessage.parseField returns false for any tag other than 1 or 2, so the first
				// such tag ends the loop and nothing after it in this entry is read.
				while (_subMatched_) {
					_subNext_tag_ = readTag(subinput);
					_subMatched_ = PairMessage.parseField(subinput, pair,
							_subNext_tag_);
				}
				builder.addSourceItem(pair.build());
			}
			_matched_ = true;
			break;
		}
		case 2: {
			// target
			Vector<byte[]> temp = _input_.d(_next_tag_);
			for (int i = 0; i < temp.size(); i++) {
				Vector<byte[]> _tmpV_ = temp;
				byte[] entity = (byte[]) _tmpV_.elementAt(i);
				PairMessage.Builder2 pair = PairMessage.newBuilder();
				c.a.a.a.a.a_2 subinput = new c.a.a.a.a.a_2(entity, null);
				boolean _subMatched_ = true;
				int _subNext_tag_ = -1;
				while (_subMatched_) {
					_subNext_tag_ = readTag(subinput);
					_subMatched_ = PairMessage.parseField(subinput, pair,
							_subNext_tag_);
				}
				builder.addTargetItem(pair.build());
			}
			_matched_ = true;
			break;

		}
		case 3: {
			// extra
			Vector<byte[]> temp = _input_.d(_next_tag_);
			for (int i = 0; i < temp.size(); i++) {
				Vector<byte[]> _tmpV_ = temp;
				byte[] entity = (byte[]) _tmpV_.elementAt(i);
				PairMessage.Builder2 pair = PairMessage.newBuilder();
				c.a.a.a.a.a_2 subinput = new c.a.a.a.a.a_2(entity, null);
				boolean _subMatched_ = true;
				int _subNext_tag_ = -1;
				while (_subMatched_) {
					_subNext_tag_ = readTag(subinput);
					_subMatched_ = PairMessage.parseField(subinput, pair,
							_subNext_tag_);
				}
				builder.addExtraItem(pair.build());
			}
			_matched_ = true;
			break;

		}
		case 4: {
			// history
			Vector<byte[]> temp = _input_.d(_next_tag_);
			for (int i = 0; i < temp.size(); i++) {
				Vector<byte[]> _tmpV_ = temp;
				byte[] entity = (byte[]) _tmpV_.elementAt(i);
				PairMessage.Builder2 pair = PairMessage.newBuilder();
				c.a.a.a.a.a_2 subinput = new c.a.a.a.a.a_2(entity, null);
				boolean _subMatched_ = true;
				int _subNext_tag_ = -1;
				while (_subMatched_) {
					_subNext_tag_ = readTag(subinput);
					_subMatched_ = PairMessage.parseField(subinput, pair,
							_subNext_tag_);
				}
				builder.addHistoryItem(pair.build());
			}
			_matched_ = true;
			break;

		}
		case 5: {
			// pending
			Vector<byte[]> temp = _input_.d(_next_tag_);
			for (int i = 0; i < temp.size(); i++) {
				Vector<byte[]> _tmpV_ = temp;
				byte[] entity = (byte[]) _tmpV_.elementAt(i);
				PairMessage.Builder2 pair = PairMessage.newBuilder();
				c.a.a.a.a.a_2 subinput = new c.a.a.a.a.a_2(entity, null);
				boolean _subMatched_ = true;
				int _subNext_tag_ = -1;
				while (_subMatched_) {
					_subNext_tag_ = readTag(subinput);
					_subMatched_ = PairMessage.parseField(subinput, pair,
							_subNext_tag_);
				}
				builder.addPendingItem(pair.build());
			}
			_matched_ = true;
			break;

		}
		// A second tag-6 value overwrites the first through setTitle.
		case 6: {
			String title = _input_.b(_next_tag_);
			builder.setTitle(title);
			_matched_ = true;
			break;
		}
		}
		return _matched_;
	}

	/**
	 * Each has* flag is true only after the matching builder setter ran; while it is false the
	 * value beside it is null, and b and a look only at the flags.
	 */
	public final boolean hasSourceItems;
	public final PairMessage sourceItems;
	public final boolean hasTargetItems;
	public final PairMessage targetItems;
	public final boolean hasExtraItems;
	public final PairMessage extraItems;
	public final boolean hasHistoryItems;
	public final PairMessage historyItems;
	public final boolean hasPendingItems;
	public final PairMessage pendingItems;
	public final boolean hasTitle;
	public final String title;

	/**
	 * Mutable collector for ListMessage. Every setter stores one value, sets its flag and returns
	 * the builder for chaining. No field is required, so build() here never throws.
	 */
	public static class Builder2 {
		private Builder2() {
		};

		private boolean hasSourceItems = false;
		private PairMessage sourceItems;
		private boolean hasTargetItems = false;
		private PairMessage targetItems;
		private boolean hasExtraItems = false;
		private PairMessage extraItems;
		private boolean hasHistoryItems = false;
		private PairMessage historyItems;
		private boolean hasPendingItems = false;
		private PairMessage pendingItems;
		private boolean hasTitle = false;
		private String title;

		/**
		 * Stores a single PairMessage; a later call replaces it rather than adding a second.
		 */
		public Builder2 addSourceItem(PairMessage pairs) {
			this.sourceItems = pairs;
			this.hasSourceItems = true;
			return this;
		}

		public Builder2 addTargetItem(PairMessage pairs) {
			this.targetItems = pairs;
			this.hasTargetItems = true;
			return this;
		}

		public Builder2 addExtraItem(PairMessage pairs) {
			this.extraItems = pairs;
			this.hasExtraItems = true;
			return this;
		}

		public Builder2 addHistoryItem(PairMessage pairs) {
			this.historyItems = pairs;
			this.hasHistoryItems = true;
			return this;
		}

		public Builder2 addPendingItem(PairMessage pairs) {
			this.pendingItems = pairs;
			this.hasPendingItems = true;
			return this;
		}

		public Builder2 setTitle(String title) {
			this.title = title;
			this.hasTitle = true;
			return this;
		}

		public ListMessage build() {
			return new ListMessage(this);
		}
	}
}
