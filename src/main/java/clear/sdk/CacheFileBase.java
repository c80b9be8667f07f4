/*
 * Stores a byte array in a file as a 32-byte header followed by a compressed, encoded body, and
 * reads it back only after checking the magic, header CRC, body CRC and stamp. writeBytes() and
 * readBytes() share the header object. Reading fills its fields. Writing takes version, flags,
 * size and stamp from it and stores the computed CRCs back into it. Both go through FileNames with
 * the lock and timeout from getLock() and getTimeout(), which subclasses may override.
 */
package clear.sdk;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;

public class CacheFileBase {
	protected String filePath = "";
	protected Header header = new Header();
	private final FileLock2 locker = new FileLock2("dex_default_entryptfile.locker");

	public void setFilePath(String path){
		this.filePath = path;
	}

	public byte[] readBytes() {
		byte[] data = null;
		
		byte[] content = FileNames.readFile(filePath,getLock(), AppEnvironment.getInstance().getContext(), false, getTimeout(), null);
		
		if (content == null || content.length < 32) {
			return null;
		}
		
		// Layout: bytes 0-3 magic, 4-15 version, flags and size, 16-19 header CRC over bytes 0-15,
		// 20-23 body CRC over bytes 24 to the end, 24-31 stamp, then the compressed body from byte
		// 32.
		ByteBuffer byteBuffer = ByteBuffer.wrap(content);
		CRC32 crc = new CRC32();
		
		// The header CRC is taken over the first 16 bytes as they were read, before any field is
		// parsed.
		crc.update(content, 0, 16);
		int current_hdcrc = (int) crc.getValue();
		crc.reset();
		
		// to littleEndian
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		// Byte order must mirror writeBytes(): magic little-endian, version, flags and size big-endian,
		// CRCs and stamp little-endian.
		this.header.magic = byteBuffer.getInt();
		if (this.header.magic != 0x66636374) {
			return null;
		}
		
		// to bigEndian
		byteBuffer.order(ByteOrder.BIG_ENDIAN);
		this.header.version = byteBuffer.getInt();
		this.header.flags = byteBuffer.getInt();
		this.header.size = byteBuffer.getInt();
		
		// to littleEndian
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		
		this.header.headerCrc = byteBuffer.getInt();
		if(current_hdcrc != this.header.headerCrc)
			return null;
		
		this.header.bodyCrc = byteBuffer.getInt();
		
		// The body CRC is taken over the still-encoded bytes from offset 24, as writeBytes() computes
		// it after encoding.
		crc.update(content, 24, content.length - 24);

		int current_bodyCrc = (int) crc.getValue();
		if(current_bodyCrc != this.header.bodyCrc)
			return null;
		
		FileNames.decode(content, 24, content.length - 24);
		// After decoding, the next 8 bytes are the stamp, which must equal this object's
		// header.stamp (1 unless changed), so a file written with a different stamp reads as null.
		if (byteBuffer.getLong() != this.header.stamp.longValue()) {
			return null;
		}
		
		// A file of exactly 32 bytes is rejected, including the header-only files writeBytes() produces
		// for null data or when compression returns null.
		int data_length = content.length - 32;
		if (data_length <= 0) {
			return null;
		}
		data = Compressor.decompress(content, 32, data_length, data_length, false);

		return data;
	}

	/**
	 * Returns false when the file write fails or any exception is thrown; null data, or a null
	 * result from compression, still writes a 32-byte header-only file.
	 */
	public boolean writeBytes(byte[] data) {
		boolean ret = false;
		
		try{
			byte[] bytes = null;
			if (data != null) {
				bytes = Compressor.compress(data, 0, data.length, false);
			}
			int body_size = 0;
			if (bytes != null) {
				body_size = bytes.length;
			}
			int total_size = 32 + body_size;
			ByteBuffer byteBuffer = ByteBuffer.allocate(total_size);
			byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
			byteBuffer.putInt(0x66636374);
			byteBuffer.order(ByteOrder.BIG_ENDIAN);
			byteBuffer.putInt(this.header.version);
			byteBuffer.putInt(this.header.flags);
			byteBuffer.putInt(this.header.size);
			byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
			
			CRC32 crc = new CRC32();
			crc.update(byteBuffer.array(), 0, 16);
			
			this.header.headerCrc = (int) crc.getValue();
			
			crc.reset();
			byteBuffer.putInt(this.header.headerCrc);
			// The old bodyCrc is only a placeholder here; the real value is written into offset 20
			// once the body has been encoded.
			byteBuffer.putInt(this.header.bodyCrc);
			byteBuffer.putLong(this.header.stamp);
			if (bytes != null) {
				byteBuffer.put(bytes);
			}
			
			// Encoding must come before the body CRC because readBytes() checks the CRC before
			// decoding.
			FileNames.encode(byteBuffer.array(), 24, byteBuffer.array().length - 24);
			
			crc.update(byteBuffer.array(), 24, byteBuffer.array().length - 24);

			this.header.bodyCrc = (int) crc.getValue();
			byteBuffer.putInt(20, this.header.bodyCrc);
			
			ret = FileNames.writeFile(filePath, byteBuffer.array(), getLock(), AppEnvironment.getInstance().getContext(), false, getTimeout());
			
		}catch(Exception e){}
		
		return ret;
	}
	
	protected FileLock2 getLock(){
		return this.locker;
	}
	
	protected int getTimeout(){
		return 1000;
	}
	
	public static class Header {
		public int magic = 0;
		public int version = 0;
		public int flags = 0;
		public int size = 0;
		public int headerCrc = 0;
		public int bodyCrc = 0;
		public Long stamp = 1L;

		Header() {}
	}
}
