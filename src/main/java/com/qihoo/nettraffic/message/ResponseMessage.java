/*
 * Parses a server reply from bytes. parseFrom wraps the buffer in an input, and readFrom pulls
 * tags until one is not positive, handing each to parseField, which fills a Builder2. Tag 1 is the
 * required int result code, and tags 105 and 106 hold nested ListMessage and DetailMessage
 * entries. build() throws c.a.a.a.c_2 when tag 1 never arrived, and b() and a() can encode the
 * same fields again.
 */
package com.qihoo.nettraffic.message;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ResponseMessage extends c.a.a.a.a_2 {

	private ResponseMessage(Builder2 builder) {
		if (!builder.hasResultCode)
			throw new c.a.a.a.c_2(
					"Not all required fields were included (false = not included in message),  error_code:"
							+ builder.hasResultCode);
		this.resultCode = builder.resultCode;
		this.listInfo = builder.listInfo;
		this.hasListInfo = builder.hasListInfo;
		this.detailInfo = builder.detailInfo;
		this.hasDetailInfo = builder.hasDetailInfo;
	}

	/**
	 * The loop stops at the first tag from readTag that is 0 or negative. The builder is built
	 * only after that, so a missing result code shows up as the constructor's exception, not as a
	 * read error.
	 */
	static ResponseMessage readFrom(c.a.a.a.a.a_2 _input_) throws IOException {
		int _next_tag_ = readTag(_input_);
		Builder2 builder = newBuilder();
		while (_next_tag_ > 0) {
			// An unknown top-level tag (e.g. from a newer server) has its payload read and dropped,
			// so the next tag lines up.
			if (!parseField(_input_, builder, _next_tag_)) {
				_input_.getPreviousTagDataTypeAndReadContent();
			}
			_next_tag_ = readTag(_input_);
		}

		return builder.build();
	}

	static int readTag(c.a.a.a.a.a_2 _input_) throws IOException {
		return _input_.a();
	}

	public static ResponseMessage parseFrom(byte[] _buf_) throws IOException {
		c.a.a.a.a.a_2 _input_ = new c.a.a.a.a.a_2(_buf_, null);
		return readFrom(_input_);
	}

	public static Builder2 newBuilder() {
		return new Builder2();
	}

	/**
	 * Returns false for tags other than 1, 105 and 106 so readFrom can skip them. Each byte array
	 * in the vector for tag 105 or 106 is parsed as its own sub-input until the nested parseField
	 * returns false, then built and stored.
	 */
	static boolean parseField(c.a.a.a.a.a_2 _input_, Builder2 builder, int _next_tag_)
			throws IOException {
		boolean _matched_ = false;
		switch (_next_tag_) {
		case 1: {
			int errorCode = _input_.a(_next_tag_);
			builder.setResultCode(errorCode);
			_matched_ = true;
			break;
		}
		case 105: {
			Vector<byte[]> temp = _input_.d(_next_tag_);
			// setListInfo replaces, so with two entries under tag 105, listInfo keeps the second;
			// an empty vector adds nothing.
			for (int i = 0; i < temp.size(); i++) {
				Vector<byte[]> _tmpV_ = temp;
				byte[] entity = (byte[]) _tmpV_.elementAt(i);
				ListMessage.Builder2 listBuilder = ListMessage.newBuilder();
				c.a.a.a.a.a_2 subinput = new c.a.a.a.a.a_2(entity, null);
				boolean _subMatched_ = true;
				int _subNext_tag_ = -1;
				// ListMessage.parseField returns false on any tag outside 1 to 6, which is what
				// ends this loop.
				while (_subMatched_) {
					_subNext_tag_ = readTag(subinput);
					_subMatched_ = ListMessage.parseField(subinput, listBuilder,
							_subNext_tag_);
				}
				builder.setListInfo(listBuilder.build());
			}
			_matched_ = true;
			break;
		}

		case 106: {
			Vector<byte[]> temp = _input_.d(_next_tag_);
			for (int i = 0; i < temp.size(); i++) {
				Vector<byte[]> _tmpV_ = temp;
				byte[] entity = (byte[]) _tmpV_.elementAt(i);

				DetailMessage.Builder2 detailBuilder = DetailMessage.newBuilder();
				c.a.a.a.a.a_2 subinput = new c.a.a.a.a.a_2(entity, null);
				boolean _subMatched_ = true;
				int _subNext_tag_ = -1;
				while (_subMatched_) {
					_subNext_tag_ = readTag(subinput);
					_subMatched_ = DetailMessage.parseField(subinput,
							detailBuilder, _subNext_tag_);
				}
				builder.setDetailInfo(detailBuilder.build());
			}

			_matched_ = true;
			break;
		}

		}
		return _matched_;
	}

	private int computeNestedSize() {
		int _size_ = 0;

		if (hasListInfo) {
			int LsubSize = listInfo.b();
			_size_ += c.a.a.a.b_2.b(105, LsubSize);
		}

		if (hasDetailInfo) {
			int DsubSize = detailInfo.b();
			_size_ += c.a.a.a.b_2.b(106, DsubSize);
		}

		return _size_;
	}

	@Override
	public void a(c.a.a.a.c.a_2 _output_) throws UnsupportedEncodingException {
		// The result code is written without a flag check, as the constructor ensures it was set.
		_output_.a(1, resultCode);

		if (hasListInfo) {
			_output_.b(105, listInfo.b());
			listInfo.a(_output_);
		}

		if (hasDetailInfo) {
			_output_.b(106, detailInfo.b());
			detailInfo.a(_output_);
		}
	}

	@Override
	public int b() {
		int _size_ = 0;

		_size_ += c.a.a.a.b_2.a(1, resultCode);

		_size_ += computeNestedSize();

		return _size_;
	}

	/**
	 * resultCode has no has* flag because a built message always holds it.
	 */
	public final int resultCode;
	public final boolean hasListInfo;
	public final ListMessage listInfo;
	public final boolean hasDetailInfo;
	public final DetailMessage detailInfo;

	public static class Builder2 {
		private Builder2() {
		};

		private int resultCode;
		private boolean hasResultCode = false;
		private boolean hasListInfo = false;
		private ListMessage listInfo;
		private boolean hasDetailInfo = false;
		private DetailMessage detailInfo;

		public Builder2 setResultCode(int resultCode) {
			this.resultCode = resultCode;
			this.hasResultCode = true;
			return this;
		}

		public Builder2 setListInfo(ListMessage listInfo) {
			this.listInfo = listInfo;
			this.hasListInfo = true;
			return this;
		}

		public Builder2 setDetailInfo(DetailMessage detailInfo) {
			this.detailInfo = detailInfo;
			this.hasDetailInfo = true;
			return this;
		}

		public ResponseMessage build() {
			return new ResponseMessage(this);
		}
	}
}
