/*
 * Encodes and decodes messages in a protobuf-style wire format: tags made of field number and wire
 * type, varints, zigzag integers, and length-delimited strings, bytes and nested messages.
 * Message2 implementations drive both directions, calling CodedWriter's write methods from
 * writeTo() and CodedReader's read methods from mergeFrom(). toBytes(), toFixedBytes() and
 * parseFrom() wrap that work in buffers and turn failures into null or false. The writer holds a
 * buffer that is either flushed to a stream or fixed to an array that overflows with an exception.
 * The reader tracks absolute positions against limits pushed for nested messages.
 */
package clear.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageCodec {
	public static boolean isLittleEndian() {
		return (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * Returns the value unchanged on little-endian hosts and byte-reversed on big-endian ones.
	 */
	public static int toLittleEndianInt(int value) {
		return (!isLittleEndian()) ? Integer.reverseBytes(value) : value;
	}

	/**
	 * Each 32-bit half goes through toLittleEndianInt on its own and stays in its place; the low
	 * half is masked back to 32 bits so sign extension of the int cannot spill into the high half.
	 */
	public static long toLittleEndianLong(long value) {
		long hign = ((0xFFFFFFFF00000000L & value) >>> 32);
		long low = 0xFFFFFFFFL & value;
		hign = toLittleEndianInt((int) hign);
		low = toLittleEndianInt((int) low) & 0xFFFFFFFFL;

		return (hign << 32) | low;
	}

	/**
	 * Reads the message from len bytes of input starting at off; a null message gives false, and
	 * any exception thrown while merging is swallowed and also reported as false.
	 */
	public static boolean parseFrom(Message2 message, byte[] input, int off, int len) {
		boolean bRet = false;

		if (message != null) {
			CodedReader cis = CodedReader.newInstance(input, off, len);
			try {
				bRet = message.mergeFrom(cis, true);
			} catch (Exception e) {
			} finally {
				if (cis != null) {
					cis.close();
				}
			}
		}

		return bRet;
	}

	public static byte[] toBytes(Message2 proto) {
		return toBytesSized(proto, 8 * 1024);
	}

	/**
	 * size is both the initial capacity of the byte stream and the writer's buffer length; a full
	 * buffer is flushed into the stream, so messages larger than size still fit. Returns null if
	 * writeTo() reports false or an exception is thrown.
	 */
	public static byte[] toBytesSized(Message2 proto, int size) {
		byte[] bRet = null;
		if (proto != null) {
			CodedWriter cos = null;
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream(size);
				cos = new CodedWriter(bos, size);
				if (proto.writeTo(cos)) {
					cos.flush();
					bRet = bos.toByteArray();
				}
			} catch (Exception e) {
			} finally {
				if (cos != null) {
					cos.closeQuietly();
				}
			}
		}

		return bRet;
	}
	
	/**
	 * Serializes into an array of exactly size bytes and returns it only when the message fills it
	 * completely: overflowing makes the writer throw OutOfSpaceException, which is caught, and
	 * writing fewer bytes fails the position check. For example, size 5 with a 4-byte message
	 * leaves position 4 against limit 5 and yields null.
	 */
	public static byte[] toFixedBytes(Message2 proto, int size) {
		byte[] bRet = null;
		if (proto != null) {
			if(size >= 0){
				byte[] output = new byte[size];
				CodedWriter cos = null;
				try {
					cos = new CodedWriter(output, 0, size);
					if (proto.writeTo(cos)) {
						// flush() does nothing for this writer because it has no output stream.
						cos.flush();
						if(cos.getLimit() != cos.getPosition()){
							return null;
						}
						bRet = output;
					}
				} catch (Exception e) {
				}
			}
		}

		return bRet;
	}
	
	/**
	 * Returns the instance already stored under an equal key, so equal byte strings can share one
	 * object; when none is stored, org is added as its own key and value and returned. A null
	 * interner leaves org as it is.
	 */
	public static ByteString2 intern(ByteString2 org, Map<ByteString2, ByteString2> interner){
		ByteString2 ret = org;
		if(interner != null){
			ByteString2 f = interner.get(ret);
			if(f == null){
				if(ret != null){
					interner.put(ret, ret);
				}
			}else{
				ret = f;
			}
		}
		
		return ret;
	}

	public static class ParseException extends IOException {
		private Message2 message = null;

		public ParseException(String description) {
			super(description);
		}

		public static ParseException truncatedInput() {
			return new ParseException("While parsing a GPBC, the input ended unexpectedly in the middle of a field.  This could mean either than the input has been truncated or that an embedded message misreported its own length.");
		}

		public static ParseException negativeSize() {
			return new ParseException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
		}

		public static ParseException malformedVarint() {
			return new ParseException("CodedInputStream encountered a malformed varint.");
		}

		public static ParseException invalidTag() {
			return new ParseException("GPBC contained an invalid tag (zero).");
		}

		public static ParseException endGroupMismatch() {
			return new ParseException("GPBC end-group tag did not match expected tag.");
		}

		public static ParseException invalidWireType() {
			return new ParseException("GPBC tag had invalid wire type.");
		}

		public static ParseException recursionLimit() {
			return new ParseException("GPBC had too many levels of nesting.  May be malicious.  Use CodedInputStream.setRecursionLimit() to increase the depth limit.");
		}

		public static ParseException sizeLimit() {
			return new ParseException("GPBC was too large.  May be malicious.  Use CodedInputStream.setSizeLimit() to increase the size limit.");
		}

		public static ParseException invalidMember() {
			return new ParseException("GPBC contained an invalid member.");
		}

		public static ParseException invalidImplementMethod() {
			return new ParseException("GPBC contained an invalid implement method.");
		}

		public static ParseException invalidProtocol() {
			return new ParseException("GPBC did not match the message's fields.");
		}

		public static ParseException unsupported() {
			return new ParseException("GPBC operation not supported by this message.");
		}
	}

	/**
	 * The wire type is the low 3 bits and the field number the rest, so makeTag(3, 2) = 3 << 3 | 2
	 * = 26, getFieldNumber(26) = 3 and getWireType(26) = 2.
	 */
	static final class WireFormat {
		static int getWireType(int tag) {
			return tag & 7;
		}

		public static int getFieldNumber(int tag) {
			return tag >>> 3;
		}

		static int makeTag(int fieldNumber, int wireType) {
			return fieldNumber << 3 | wireType;
		}
	}

	/**
	 * Holds a byte array and uses the one-byte EMPTY array as a marker for the no-argument
	 * constructor, so that value reports size 0 and returns null from toByteArray(), the same as
	 * null data.
	 */
	public static class ByteString2 {
		private static final byte [] EMPTY = {0};
		private byte[] data = null;
		
		public ByteString2(){
			data = EMPTY;
		}
		
		public ByteString2(byte[] buffer) {
			data = buffer;
		}
		
		public byte [] toByteArray(){
			return (data == EMPTY) ? null : data;
		}
		
		public int size(){
			return (data != null && data != EMPTY) ? data.length : 0;
		}

		@Override
		public boolean equals(Object a) {
			if (a == null || !(a instanceof ByteString2)) {
				return false;
			}

			boolean bRet = false;
			ByteString2 n = (ByteString2)a;

			// The same array reference counts as equal, including two instances that both hold
			// EMPTY or both hold null; otherwise a null side is unequal, and non-null arrays are
			// compared byte by byte.
			if (n.data == data) {
				bRet = true;
			} else {
				while (true) {
					if (n.data == null || data == null) {
						break;
					}
					if (n.data.length != data.length) {
						break;
					}

					for( int i = 0; i < data.length; i++ ){
						if(data[i] != n.data[i]){
							return bRet;
						}
					}

					bRet = true;
					break;
				}
			}

			return bRet;
		}

		@Override
		public int hashCode() {
			if (data == null) {
				return Integer.MAX_VALUE;
			}

			int iRet = 0;
			for (int i = 0; i < data.length; i++){
				iRet += (data[i]);
			}
			return iRet;
		}
	}

	/**
	 * readMessage() calls checkLastTagWas(0) after mergeFrom(), so mergeFrom() must return only
	 * once readTag() has returned 0. bInitField is true from parseFrom() and false from
	 * readMessage(). computeSize() must match exactly the bytes writeTo() produces, because that
	 * count is written as the length prefix.
	 */
	public interface Message2 {
		public boolean mergeFrom(CodedReader input, boolean bInitField) throws Exception;

		public boolean writeTo(CodedWriter output);

		public int computeSize() throws Exception;
	}

	/**
	 * Writes into buffer between position and limit. In stream mode a full buffer is written to
	 * output and position resets to 0; in array mode (output null) running out of room throws
	 * OutOfSpaceException.
	 */
	public static final class CodedWriter {
		private OutputStream output=null;
		private byte[] buffer=null;
		private int position;
		private int limit=0;

		private CodedWriter(OutputStream output, byte[] buffer) {
			this.output = output;
			this.buffer = buffer;
			position = 0;
			limit = buffer.length;
		}
		
		/**
		 * Array mode: bytes go into buf from off up to off + len, and nothing is ever flushed.
		 */
		public CodedWriter(byte [] buf, int off, int len){
			output = null;
			buffer = buf;
			position = off;
			limit = off + len;
		}

		public CodedWriter(OutputStream output) {
			this(output, new byte[8192]);
		}

		public CodedWriter(OutputStream output, int size) {
			this(output, new byte[size]);
		}

		public void closeQuietly(){
			try{
				if(output != null){
					output.close();
				}
			}catch(Exception e){}
		}
		
		public int getPosition(){
			return position;
		}
		
		public int getLimit(){
			return limit;
		}
		
		// Wire types: 0 = varint, 2 = length-delimited.
		public void writeInt64(int f_index, long value) throws IOException {
			writeTag(f_index, 0);
			writeVarint64(value);
		}

		public void writeInt32(int f_index, int value) throws IOException {
			writeTag(f_index, 0);
			writeInt32NoTag(value);
		}

		/**
		 * A null string writes nothing, but an empty string still writes its tag and a zero
		 * length.
		 */
		public void writeString(int f_index, String value) throws IOException {
			if (value != null) {
				writeTag(f_index, 2);
				writeStringNoTag(value);
			}
		}

		public void writeMessage(int f_index, Message2 value) throws Exception {
			if (value != null) {
				writeTag(f_index, 2);
				writeMessageNoTag(value);
			}
		}

		/**
		 * Unlike strings, a null or empty byte string writes nothing at all, as computeBytesSize()
		 * also counts.
		 */
		public void writeBytes(int f_index, ByteString2 value) throws IOException {
			if (value != null && value.size() != 0) {
				writeTag(f_index, 2);
				writeBytesNoTag(value);
			}
		}

		public void writeSInt32(int f_index, int value) throws IOException {
			writeTag(f_index, 0);
			writeSInt32NoTag(value);
		}
		
		private void writeVarint64(long value) throws IOException{
			writeRawVarint64(value);
		}
		
		/**
		 * A negative int is written as a ten-byte 64-bit varint; for example, -1 becomes nine 0xFF
		 * bytes and a final 0x01.
		 */
		private void writeInt32NoTag(int value) throws IOException {
			if (value >= 0) {
				writeRawVarint32(value);
			} else {
				// Must sign-extend.
				writeRawVarint64(value);
			}
		}
		
		private void writeStringNoTag(String value) throws IOException{
			if(value.length() > 0){
				final byte[] bytes = value.getBytes("UTF-8");
				writeRawVarint32(bytes.length);
				writeRawBytes(bytes);
			}else{
				writeRawVarint32(0);
			}
		}
		
		/**
		 * The length prefix comes from a computeSize() call made before writeTo(), so the two must
		 * agree or the enclosing data is misframed.
		 */
		public void writeMessageNoTag(Message2 value) throws Exception{
			if (value != null) {
				writeRawVarint32 ( value.computeSize() );
				value.writeTo(this);
			} else {
				writeRawVarint32(0);
			}
		}
		
		private void writeBytesNoTag(ByteString2 value) throws IOException {
			writeRawVarint32(value.size());
			if(value.size() > 0){
				writeRawBytes(value.toByteArray());
			}
		}
		
		/**
		 * ZigZag keeps small negative numbers short: encodeZigZag32 maps 0, -1, 1 and -2 to 0, 1,
		 * 2 and 3.
		 */
		private void writeSInt32NoTag(int value) throws IOException {
			writeRawVarint32(encodeZigZag32(value));
		}
		
		private void flushBuffer() throws IOException {
			if (output == null) {
				throw new OutOfSpaceException();
			}
			output.write(buffer, 0, position);
			position = 0;
		}

		public void flush() throws IOException {
			if (output != null) {
				flushBuffer();
			}
		}

		public void writeRawByte(final byte value) throws IOException {
			if (position == limit) {
				flushBuffer();
			}

			buffer[position++] = value;
		}
		
		private void writeRawByteInt(int value) throws IOException{
			writeRawByte((byte) value);
		}

		private void writeRawBytes(final byte[] value) throws IOException {
			writeRawBytesRange(value, 0, value.length);
		}

		/**
		 * When the bytes don't fit, the room left is filled and flushed first. The remainder is
		 * then copied into the emptied buffer or, if longer than the buffer, written straight to
		 * the stream. In array mode the flush throws after the partial copy.
		 */
		private void writeRawBytesRange(final byte[] value, int offset, int length)
				throws IOException {
			if (limit - position >= length) {
				// We have room in the current buffer.
				System.arraycopy(value, offset, buffer, position, length);
				position += length;
			} else {
				// Write extends past current buffer.  Fill the rest of this buffer and
				// flush.
				final int bytesWritten = limit- position;
				System.arraycopy(value, offset, buffer, position, bytesWritten);
				offset += bytesWritten;
				length -= bytesWritten;
				position = limit;
				flushBuffer();

				// Now deal with the rest.
				// Since we have an output stream, this is our buffer
				// and buffer offset == 0
				if (length <= limit) {
					// Fits in new buffer.
					System.arraycopy(value, offset, buffer, 0, length);
					position = length;
				} else {
					// Write is very big.  Let's do it all at once.
					output.write(value, offset, length);
				}
			}
		}

		public void writeTag(int fieldNumber, int wireType) throws IOException{
			writeRawVarint32(WireFormat.makeTag(fieldNumber, wireType));
		}
		
		/**
		 * Emits 7 bits per byte, low bits first, with the high bit set on every byte but the last,
		 * so 300 becomes 0xAC 0x02; negative values, shifted unsigned, take 5 bytes.
		 */
		private void writeRawVarint32(int value) throws IOException{
			while (true) {
				if ((value & ~0x7F) == 0) {
					writeRawByteInt(value);
					return;
				} else {
					writeRawByteInt((value & 0x7F) | 0x80);
					value >>>= 7;
				}
			}
		}
		
		public static int encodeZigZag32(int n) {
			return (n << 1) ^ (n >> 31);
		}
		
		public  void writeRawVarint64(long value) throws IOException{
			while (true) {
				if ((value & ~0x7FL) == 0) {
					writeRawByteInt( (int)value );
					return;
				} else {
					writeRawByteInt( ((int)value & 0x7F) | 0x80 );
					value >>>= 7;
				}
			}
		}
		
		/**
		 * Wire type 0 serves for any field because the type only fills the low three bits and
		 * doesn't change the varint length; field numbers 1 to 15 take 1 byte and 16 to 2047 take
		 * 2.
		 */
		public static int computeTagSize(final int fieldNumber) {
			return computeRawVarint32Size(WireFormat.makeTag(fieldNumber, 0));
		}
		
		/**
		 * Counts 7-bit groups up to the highest set bit: 127 needs 1 byte, 300 needs 2, and any
		 * negative value needs 5.
		 */
		public static int computeRawVarint32Size(final int value) {
			if ((value & (0xffffffff <<  7)) == 0) return 1;
			if ((value & (0xffffffff << 14)) == 0) return 2;
			if ((value & (0xffffffff << 21)) == 0) return 3;
			if ((value & (0xffffffff << 28)) == 0) return 4;
			return 5;
		}
		
		public static int computeInt32Size(final int fieldNumber, final int value) {
			return computeTagSize(fieldNumber) +
					computeRawVarint32Size(value);
		}
		
		public static int computeRawVarint64Size(final long value) {
			if ((value & (0xffffffffffffffffL <<  7)) == 0) return 1;
			if ((value & (0xffffffffffffffffL << 14)) == 0) return 2;
			if ((value & (0xffffffffffffffffL << 21)) == 0) return 3;
			if ((value & (0xffffffffffffffffL << 28)) == 0) return 4;
			if ((value & (0xffffffffffffffffL << 35)) == 0) return 5;
			if ((value & (0xffffffffffffffffL << 42)) == 0) return 6;
			if ((value & (0xffffffffffffffffL << 49)) == 0) return 7;
			if ((value & (0xffffffffffffffffL << 56)) == 0) return 8;
			if ((value & (0xffffffffffffffffL << 63)) == 0) return 9;
			return 10;
		}
		
		public static int computeInt64Size(final int fieldNumber, final long value) {
			return computeTagSize(fieldNumber) +
					computeRawVarint64Size(value);
		}
		
		/**
		 * Null gives 0, matching writeString(), which writes nothing for null; the length counts
		 * UTF-8 bytes, not chars.
		 */
		public static int computeStringSize(final int fieldNumber, final String value) throws Exception{
			int iSize = 0;
			
			if(value != null){
				iSize = computeTagSize(fieldNumber);
				byte[] dataBuf = value.getBytes("UTF-8");
				iSize += computeRawVarint32Size(dataBuf.length) + dataBuf.length;
			}
			return iSize;
		}
		
		/**
		 * writeMessageNoTag calls computeSize again, so it must return the same value both
		 * times.
		 */
		public static int computeMessageSize(int f_index, Message2 value) throws Exception {
			int iSize = 0;

			if (value != null) {
				iSize = computeTagSize(f_index);
				final int size = value.computeSize();
				iSize += computeRawVarint32Size(size) + size;
			}

			return iSize;
		}
		
		public static int computeBytesSize(final int fieldNumber, final ByteString2 value) throws Exception{
			int iSize = 0;
			
			if(value != null && value.size() != 0){
				iSize = computeTagSize(fieldNumber);
				final int dataSize = value.size();
				iSize += computeRawVarint32Size(dataSize) + dataSize;
			}
			
			return iSize;
		}
		
		
		static public class OutOfSpaceException extends IOException {
			OutOfSpaceException() {
				super("CodedOutputStream was writing to a flat byte array and ran " +"out of space.");
			}
		}
		
	}

	/**
	 * Reads either from a caller's array (input null), whose whole range is already in buffer, or
	 * from a stream through an 8192-byte buffer. Positions are absolute: totalRead counts the
	 * bytes before the buffer start, so totalRead + bufferPos is the offset from the start of the
	 * data, which is what currentLimit is compared against.
	 */
	public static final class CodedReader {
		private InputStream input=null;
		private byte[] buffer = null;
		private int bufferSize=0;
		private int bufferPos=0;
		private int totalRead=0;
		private int lastTag=0;
		private int recursionDepth=0;
		/**
		 * Bytes in the buffer past currentLimit, hidden by shrinking bufferSize and restored when
		 * the limit moves.
		 */
		private int discardedBytes=0;
		/**
		 * A cap of 64 << 20 bytes (64 MiB) on the total read from a stream, checked on each
		 * refill; recursionLimit caps nested messages at 64 levels.
		 */
		private int sizeLimit=(64<<20);
		private int currentLimit=Integer.MAX_VALUE;
		private int recursionLimit=64;

		public CodedReader(InputStream input) {
			buffer = new byte[8192];
			bufferSize = 0;
			bufferPos = 0;
			totalRead = 0;
			this.input = input;
		}

		/**
		 * totalRead starts at -off so that totalRead + bufferPos is 0 at off, which makes limits
		 * relative to the start of the range.
		 */
		private CodedReader(byte[] buf, int off, int len) {
			buffer = buf;
			bufferSize = off + len;
			bufferPos = off;
			totalRead = -off;
			input = null;
		}
		
		public void close() {
			if( input != null ){
				try{
					input.close();
				}catch(Exception e){}
			}
		}

		/**
		 * Limits the reader to len bytes; only a negative len makes pushLimit throw, and that
		 * surfaces as IllegalArgumentException.
		 */
		public static CodedReader newInstance(byte[] buf, int off, int len) {
			CodedReader cis = null;
			try{
				cis = new CodedReader(buf, off, len);
				cis.pushLimit(len);
			}catch( ParseException e ){
				throw new IllegalArgumentException(e);
			}
			
			return cis;
		}

		/**
		 * Returns 0 at the current limit or end of input, which callers treat as the end of a
		 * message; a non-zero tag whose field number is 0 (values 1 to 7) is rejected.
		 */
		public int readTag() throws IOException {
			if (isAtEnd()) {
				lastTag = 0;
				return 0;
			}
				
			lastTag = readRawVarint32();
			if ( getTagFieldNumber(lastTag) == 0) {
				// A zero field number is not a valid tag.
				throw ParseException.invalidTag();
			}
				
			return lastTag;
		}
		
		public static int getTagFieldNumber(int tag) throws IOException {
			return WireFormat.getFieldNumber(tag);
		}
		
		public void checkLastTagWas(int value) throws ParseException {
			if (lastTag != value) {
				throw ParseException.endGroupMismatch();
			}
		}
		
		/**
		 * Consumes the value of a field the caller doesn't handle, according to its wire type;
		 * wire types 3, 4, 6 and 7 are rejected.
		 */
		public boolean skipField(int tag) throws IOException {
			
			switch (WireFormat.getWireType(tag)) {
			case 0: // varint
				readInt32();
				break;
			case 1: // fixed64
				readRawLittleEndian64();
				break;
			case 2: // length-delimited
				int iSize = readRawVarint32(); 
				skipRawBytes(iSize); 
				break;
			case 5: // fixed32
				readRawLittleEndian32();
				break;
			default:
				throw ParseException.invalidWireType();
			}
			return true;
		}
		public long readInt64() throws IOException{
			return readRawVarint64();
		}

		public int readInt32() throws IOException{
			return readRawVarint32();
		}
		
		public boolean readBool() throws IOException{
			return readRawVarint32() != 0;
		}
			
		/**
		 * A zero length takes the slow path, where readRawBytes(0) yields an empty array and so an
		 * empty string; a negative length fails there with negativeSize.
		 */
		public String readString() throws IOException{
			final int length = readRawVarint32();
			String result;
			
			if (length <= (bufferSize - bufferPos) && length > 0) {
				// Fast path:  We already have the bytes in a contiguous buffer, so
				//   just copy directly from it.
				result = new String(buffer, bufferPos, length, "UTF-8");
				bufferPos += length;
			} else {
				// Slow path:  Build a byte array first then copy it.
				result = new String(readRawBytes(length), "UTF-8");
			}
			
			return result;
		}

		/**
		 * The length prefix becomes a pushed limit, so the nested mergeFrom() sees readTag()
		 * return 0 at the message's end, and checkLastTagWas(0) confirms that it stopped there.
		 * For example, at offset 10 with length 20 the limit is 30 until popLimit() restores the
		 * outer one.
		 */
		public Message2 readMessage(Message2 builder) throws Exception{
			final int length = readRawVarint32();
			if (recursionDepth >= recursionLimit) {
				throw ParseException.recursionLimit();
			}
			final int oldLimit = pushLimit(length);
			++recursionDepth;
			builder.mergeFrom(this, false);
			checkLastTagWas(0);
			--recursionDepth;
			popLimit(oldLimit);
			
			return builder;
		}
		
		/**
		 * A zero length gives the EMPTY-marked ByteString2, so toByteArray() on it returns null.
		 */
		public ByteString2 readBytes() throws IOException{
			final int length = readRawVarint32();
			ByteString2 result;
			if(length == 0){
				result = new ByteString2();
			}else{
				final byte[] bs = readRawBytes(length);
				result = new ByteString2(bs);
			}
			
			return result;
		}

		/**
		 * Zigzag-decodes, the inverse of writeSInt32(): (n >>> 1) ^ -(n & 1) turns 1 into -1, 2
		 * into 1 and 3 into -2.
		 */
		public int readUInt32() throws IOException {
			  return decodeZigZag32(readRawVarint32());
		}
			  
		/**
		 * Turns a length relative to the current position into an absolute limit. Limits can only
		 * shrink, so one that reaches past the enclosing limit is reported as truncated input.
		 * Returns the previous limit for popLimit().
		 */
		public int pushLimit(int byteLimit) throws ParseException {
			if (byteLimit < 0) {
				throw ParseException.negativeSize();
			}
				
			byteLimit += (totalRead + bufferPos);
			final int oldLimit=currentLimit;
				
			if (byteLimit > oldLimit) {
				throw ParseException.truncatedInput();
			}
				
			currentLimit = byteLimit;
				
			recomputeBufferSizeAfterLimit();
				
			return oldLimit;
		}
			  
		public void popLimit(int oldLimit) {
			currentLimit = oldLimit;
			recomputeBufferSizeAfterLimit();
		}
		
		/**
		 * True only when the buffer is used up and refilling fails, either at currentLimit or
		 * because the stream or array has no more bytes.
		 */
		public boolean isAtEnd() throws IOException {
			return bufferPos == bufferSize && !refillBuffer2(false);
		}
		
		/**
		 * Unrolled varint decode: each byte with the high bit set (negative as a Java byte) adds 7
		 * more bits, so 0xAC 0x02 gives 0x2C | 2 << 7 = 300. A fifth byte still marked as
		 * continued means a sign-extended 64-bit value, and up to five further bytes are read and
		 * dropped.
		 */
		private int readRawVarint32() throws IOException {
			int result = readRawByte();
			if (result < 0) {
				int value = result & 0x7F;
				byte b = readRawByte();
				if (b >= 0) {
					result = value | b << 7;
				} else {
					value |= (b & 0x7F) << 7;
					b = readRawByte();
					if (b >= 0) {
						result = value | b << 14;
					} else {
						value |= (b & 0x7F) << 14;
						b = readRawByte();
						if (b >= 0) {
							result = value | b << 21;
						} else {
							byte last = readRawByte();
							result = value | (b & 0x7F) << 21 | last << 28;
							if (last < 0) {
								// Discard upper 32 bits.
								for (int i = 0; i < 5; i++) {
									if (readRawByte() >= 0) {
										return result;
									}
								}
								throw ParseException.malformedVarint();
							}
						}
					}
				}
			}
			
			return result;
		}
		
		/**
		 * Takes up to ten bytes with shifts 0 to 63; if the tenth byte still has its high bit set,
		 * the varint is malformed.
		 */
		private long readRawVarint64() throws IOException {
			long result = 0;
			for (int shift = 0; shift < 64; shift += 7) {
				final byte b = readRawByte();
				
				result |= (long) (b & 0x7F) << shift;
				if ((b & 0x80) == 0) {
					return result;
				}
			}
			
			throw ParseException.malformedVarint();
		}
		
		public int readFixed32() throws IOException {
			return readRawLittleEndian32();
		}

		private int readRawLittleEndian32() throws IOException {
			final byte b1 = readRawByte();
			final byte b2 = readRawByte();
			final byte b3 = readRawByte();
			final byte b4 = readRawByte();

			return MessageCodec.toLittleEndianInt(((b1 & 0xff) | ((b2 & 0xff) << 8) |((b3 & 0xff) << 16) | ((b4 & 0xff) << 24)));
		}
		
		private long readRawLittleEndian64() throws IOException {
			final byte b1 = readRawByte();
			final byte b2 = readRawByte();
			final byte b3 = readRawByte();
			final byte b4 = readRawByte();
			final byte b5 = readRawByte();
			final byte b6 = readRawByte();
			final byte b7 = readRawByte();
			final byte b8 = readRawByte();

			return MessageCodec.toLittleEndianLong(((b1 & 0xffL) | ((b2 & 0xffL) << 8) | ((b3 & 0xffL) << 16) | ((b4 & 0xffL) << 24) | ((b5 & 0xffL) << 32) | ((b6 & 0xffL) << 40) | ((b7 & 0xffL) << 48)| ((b8 & 0xffL) << 56)));
		}
		
		/**
		 * Restores the bytes hidden by the previous limit, then hides any beyond currentLimit. For
		 * example, totalRead 0 with 100 bytes buffered and limit 30 gives discardedBytes 70 and
		 * bufferSize 30.
		 */
		private void recomputeBufferSizeAfterLimit() {
			bufferSize += discardedBytes;
			final int bufferEnd = totalRead + bufferSize;
			if (bufferEnd > currentLimit) {
				// Limit is in current buffer.
				discardedBytes = bufferEnd - currentLimit;
				bufferSize -= discardedBytes;
			} else {
				discardedBytes = 0;
			}
		}
		
		/**
		 * Requires the buffer to be fully consumed. iThrow chooses between throwing truncatedInput
		 * and returning false when the limit or the end of input is reached. A reader over an
		 * array has no input, so refilling it ends the data.
		 */
		private boolean refillBuffer2(boolean iThrow) throws IOException {
			if (bufferPos < bufferSize) {
				throw new IllegalStateException("refillBuffer() called when buffer wasn't empty.");
			}
			
			if (totalRead + bufferSize == currentLimit) {
				// Oops, we hit a limit.
				if (iThrow) {
					throw ParseException.truncatedInput();
				} else {
					return false;
				}
			}
			
			totalRead += bufferSize;
			
			bufferPos = 0;
			bufferSize = (input == null) ? -1 : input.read(buffer);
			
			if (bufferSize == 0 || bufferSize < -1) {
				throw new IllegalStateException( "InputStream#read(byte[]) returned "+ "invalid result: " + bufferSize + "\nThe InputStream implementation is buggy.");
			}
				
			if (bufferSize == -1) {
				bufferSize = 0;
				if (iThrow) {
					throw ParseException.truncatedInput();
				} else {
					return false;
				}
			} else {
				recomputeBufferSizeAfterLimit();
				
				// Discarded bytes are counted too, so sizeLimit bounds everything read from the
				// stream, and a negative sum catches int overflow.
				final int totalBytesRetired = totalRead+bufferSize+discardedBytes;
				if (totalBytesRetired > sizeLimit || totalBytesRetired < 0) {
					throw ParseException.sizeLimit();
				}
			}
			
			return true;
		}

		private byte readRawByte() throws IOException {
			if (bufferPos == bufferSize) {
				refillBuffer2(true);
			}
			
			return buffer[bufferPos++];
		}
		
		/**
		 * Checks against currentLimit first. It then copies from the buffer, from repeated refills
		 * for sizes under 8192, or for larger sizes reads straight from the stream into chunks.
		 * That way a large claimed length on a short stream fails before the full result array is
		 * allocated.
		 */
		private byte[] readRawBytes(final int size) throws IOException {
			if (size < 0) {
				throw ParseException.negativeSize();
			}
				
			if (totalRead + bufferPos + size > currentLimit) {
				// Read to the end of the stream anyway.
				skipRawBytes(currentLimit - totalRead - bufferPos);
				// Then fail.
				throw ParseException.truncatedInput();

			}
			
			if (size <= bufferSize - bufferPos) {
				// We have all the bytes we need already.
				byte[] bytes = new byte[size];
				System.arraycopy(buffer, bufferPos, bytes, 0, size);
				bufferPos += size;
				
				return bytes;
			} else if (size < 8192) {
				// Reading more bytes than are in the buffer, but fewer than 8192:
				// allocate the result array now and copy what we have first.
				byte[] bytes = new byte[size];
				int pos = bufferSize - bufferPos;
				System.arraycopy(buffer, bufferPos, bytes, 0, pos);
				bufferPos = bufferSize;
				
				// Refill the buffer and copy from it into the result array.
				refillBuffer2(true);
				
				while (size - pos > bufferSize) {
					System.arraycopy(buffer, 0, bytes, pos, bufferSize);
					pos += bufferSize;
					bufferPos = bufferSize;
					refillBuffer2(true);
				}
				
				System.arraycopy(buffer, 0, bytes, pos, size - pos);
				bufferPos = size - pos;
				
				return bytes;
			} else {
				// Large size: read the rest straight from the input in chunks of
				// at most 8192 bytes before allocating the result array.
				// Remember the buffer markers since we'll have to copy the bytes out of
				// it later.
				final int originalBufferPos = bufferPos;
				final int originalBufferSize = bufferSize;

				// Tracker for bytes read
				totalRead += bufferSize;

				bufferPos = 0;
				bufferSize = 0;

				// Bytes still to read beyond the buffered ones
				int sizeLeft = size - (originalBufferSize - originalBufferPos);

				List<byte[]> chunks = new ArrayList<byte[]>();
				
				while (sizeLeft > 0) {
					byte[] chunk = new byte[Math.min(sizeLeft, 8192)];
					int pos = 0;
					
					while (pos < chunk.length) {
						final int n = (input == null) ? -1 : input.read(chunk, pos, chunk.length - pos);
						if (n == -1) {
							throw ParseException.truncatedInput();
						}
						
						totalRead += n;
						pos += n;
					}
					
					sizeLeft -= chunk.length;
					chunks.add(chunk);
				}
				
				// Allocate the result array
				byte[] bytes = new byte[size];
				
				// Copy the bytes left in the original buffer first
				int position = originalBufferSize - originalBufferPos;
				System.arraycopy(buffer, originalBufferPos, bytes, 0, position);
				
				// Then copy all the bytes from all the chunks
				for (byte[] chunk : chunks) {
					System.arraycopy(chunk, 0, bytes, position, chunk.length);
					position += chunk.length;
				}
				
				return bytes;
			}
		}

		/**
		 * Applies the same limit check as readRawBytes() but advances positions without copying; a
		 * skip past the limit first consumes up to the limit and then throws.
		 */
		private void skipRawBytes(final int size) throws IOException{
			if (size < 0) {
				throw ParseException.negativeSize();
			}
			
			if (totalRead + bufferPos + size > currentLimit) {
				// Read to the end of the stream anyway.
				skipRawBytes(currentLimit - totalRead - bufferPos);
				// Then fail.
				throw ParseException.truncatedInput();
			}
				
			if (size <= bufferSize - bufferPos) {
				// We have all the bytes we need already.
				bufferPos += size;
			} else {
				// Skipping more bytes than are in the buffer.  First skip what we have.
				int pos = bufferSize - bufferPos;

				bufferPos = bufferSize;

				// Keep refilling the buffer until we get to the point we wanted to skip
				// to.  This has the side effect of ensuring the limits are updated
				// correctly.
				refillBuffer2(true);
				while (size - pos > bufferSize) {
					pos += bufferSize;
					bufferPos = bufferSize;
					refillBuffer2(true);
				}
				
				bufferPos = size - pos;
			}
		}
		

		public static int decodeZigZag32(int n) {
			return (n >>> 1) ^ -(n & 1);
		}
			  
	}
}
