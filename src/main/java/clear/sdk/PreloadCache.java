package clear.sdk;

import android.content.Context;

/**
 * Caches a CacheSnapshot on disk, stamped with its save time, and serves it only while fresh.
 */
public class PreloadCache extends CacheFileBase {

	protected CacheSnapshot payload = null;

	protected final Context context;
	
	private final FileLock2 lock = new FileLock2("o_c_pre.locker");

	public PreloadCache(Context ctx, String filePath) {
		context = ctx;
		setFilePath(filePath);
	}

	public void setPayload(CacheSnapshot payload) {
		this.payload = payload;
	}

	public byte[] getFreshBytes() {
		if (!loadPayload()) {
			return null;
		}
		long currentTs = System.currentTimeMillis();
		long delta = currentTs - payload.version;
		// payload is stale after 72 hours or when its time lies in the future
		if (delta > ((long) 72) * 60 * 60 * 1000 || delta < 0) {
			return null;
		}
		return MessageCodec.toBytes(payload);
	}

	public boolean save() {
		byte[] buf = null;
		if (payload != null) {
			// Stamping here means every save restarts the freshness window.
			payload.version = System.currentTimeMillis();
			buf = MessageCodec.toBytes(payload);
		}
		// With no payload, a null buffer is passed to writeBytes.
		return super.writeBytes(buf);
	}

	protected boolean loadPayload() {
		payload = null;
		byte[] buf = super.readBytes();
		if (buf == null) {
			return false;
		}
		payload = new CacheSnapshot();
		boolean ret = MessageCodec.parseFrom(payload, buf, 0, buf.length);
		if (!ret) {
			payload = null;
		}
		return payload != null;
	}
	
	@Override
	protected FileLock2 getLock() {
		return lock;
	}
	
	@Override
	protected int getTimeout() {
		return 30 * 1000;
	}
}
