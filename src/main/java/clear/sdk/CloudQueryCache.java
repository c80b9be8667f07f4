/*
 * Wraps a native cache file that NativeBridge opens into an int handle, where 0 means nothing is
 * open. syncFromCloud opens the file at cachePath under a file lock. If that fails, it extracts
 * the asset named cacheName to that path and tries once more. refreshCache falls back to creating
 * an empty cache through updateLocked when opening fails. Once the cache is open, readers decode
 * native byte results either as semicolon-separated integer ids or as CacheSnapshot messages
 * through MessageCodec, and writers encode messages the same way. commit saves the handle back to
 * cachePath and records the update time in AppEnvironment.
 */
package clear.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class CloudQueryCache {
	private final String cacheName;
	private final String cachePath;

	/**
	 * Set by load from NativeBridge.open; isOpen and the guards on the handle-based methods treat
	 * 0 as no open cache.
	 */
	private int handle = 0;

	protected final Context context;
	
	/**
	 * Held around the native open, save and create calls so file access to the cache is serialized
	 * through this locker.
	 */
	private final FileLock2 lock = new FileLock2("o_c_m_db1.locker");

	public CloudQueryCache(Context con, String cacheName, String cachePath) {
		NativeBridge.init(con);
		this.context = con;
		this.cacheName = cacheName;
		// With a null cachePath, the file lives at filesDir/cacheName; for example, cacheName "x"
		// gives "<filesDir>/x".
		this.cachePath = cachePath == null ? (this.context.getFilesDir().getAbsolutePath() + File.separator + cacheName) : cachePath;
	}

	/**
	 * Builds a CacheSnapshot whose header is an empty TagList, serializes it to exactly
	 * computeSize bytes, and asks the native side to create a cache file from them while holding
	 * the lock. A failed acquire throws into the catch, so the result is false, and finally
	 * releases the lock in every case.
	 */
	private static synchronized boolean updateLocked(Context con, String cachePath, FileLock2 lock, int timeout) {
		boolean ret = false;
		FileLock2 fl = null;
		try {
			byte[] buf = null;
			CacheSnapshot filter = new CacheSnapshot();
			filter.header = new CacheSnapshot.TagList();
			int len = filter.computeSize();
			buf = MessageCodec.toFixedBytes(filter, len);
			fl = lock;
			if (fl.acquire(con, false, timeout)) {
				ret = NativeBridge.createCache(cachePath, buf);
			} else {
				throw new RuntimeException();
			}
		} catch (Exception e) {
			ret = false;
		} finally {
			if (fl != null) {
				fl.release();
			}
		}
		return ret;
	}

	/**
	 * needChecking is an optional one-element out array, cleared first. When the existing file
	 * opens, the result is true and needChecking[0] takes hasPendingUpdate. Otherwise
	 * needChecking[0] is true and the result is whatever creating an empty cache returns.
	 * Exceptions from the try body give false, and the temporary instance is closed in finally.
	 */
	public static synchronized boolean refreshCache(Context con, String cacheName, String cachePath, boolean[] needChecking) {
		boolean res = false;
		NativeBridge.init(con);
		CloudQueryCache cache = null;
		try {
			if (needChecking != null) {
				needChecking[0] = false;
			}
			// The finally block still runs here, with cache still null.
			if (!NativeBridge.isLoaded()) {
				return res;
			}
			final File f = new File(cachePath);
			cache = new CloudQueryCache(con, cacheName, cachePath);
			boolean b = false;
			// A missing file skips syncFromCloud and its asset extraction entirely, so an empty
			// cache is created instead.
			if (f.exists()) {
				b = cache.syncFromCloud();
			}
			if (!b) {
				if (needChecking != null) {
					needChecking[0] = true;
				}
				res = CloudQueryCache.updateLocked(con, cachePath, cache.getLock(), cache.getTimeout());
			} else {
				if (needChecking != null) {
					needChecking[0] = cache.hasPendingUpdate();
				}
				res = b;
			}
		} catch (Exception e) {
		} finally {
			if (cache != null) {
				cache.close();
			}
		}
		return res;
	}

	/**
	 * Copies the asset named assetName to cachePath under the given lock and returns whether
	 * FileChunks reports success.
	 */
	private static boolean checkFile(Context con, String assetName, String cachePath, FileLock2 lock, int timeout) {
		return FileChunks.extractAsset(con, assetName, cachePath, lock, false, timeout);
	}

	/**
	 * Writes the handle's data to cachePath under the lock. A failed acquire or any exception
	 * yields false.
	 */
	private static boolean putDirect(int handle, String cachePath, FileLock2 lock, Context con, int timeout) {
		boolean ret = false;
		try {
			if (lock.acquire(con, false, timeout)) {
				ret = NativeBridge.save(handle, cachePath);
			} else {
				throw new RuntimeException();
			}
		} catch (Exception e) {
		} finally {
			if (lock != null) {
				lock.release();
			}
		}
		return ret;
	}

	/**
	 * Returns the handle from NativeBridge.open, or 0 when the lock cannot be acquired or the open
	 * throws.
	 */
	private static int queryCount(String cachePath, FileLock2 lock, Context con, int timeout) {
		int handle = 0;
		try {
			if (lock.acquire(con, false, timeout)) {
				handle = NativeBridge.open(cachePath);
			} else {
				throw new RuntimeException();
			}
		} catch (Exception e) {
		} finally {
			if (lock != null) {
				lock.release();
			}
		}
		return handle;
	}

	public boolean isOpen() {
		return handle != 0;
	}

	public boolean hasPendingUpdate() {
		return !NativeBridge.isLoaded() || !isOpen() ? false : NativeBridge.needsChecking(handle);
	}

	/**
	 * Makes at most two open attempts: first the file as it is, then again after re-extracting the
	 * bundled asset over it.
	 */
	public boolean syncFromCloud() {
		boolean b = false;
		if (!NativeBridge.isLoaded()) {
			return false;
		}
		long start = System.currentTimeMillis();
		b = load();
		if (!b) {
			if (!checkFile(context, cacheName, cachePath, getLock(), getTimeout())) {
				return false;
			}
			b = load();
			if (!b) {
				return false;
			}
		}
		return b;
	}

	/**
	 * Only after a successful save does it resume the handle and store getUpdateTime under the
	 * update-count preference.
	 */
	public boolean commit() {
		boolean ret = false;
		long start = System.currentTimeMillis();
		if (!NativeBridge.isLoaded() || !isOpen()) {
			return false;
		}
		ret = putDirect(handle, cachePath, getLock(), context, getTimeout());
		if (ret == true) {
			resume();
			saveUpdateCount(context, getUpdateTime());
		}
		return ret;
	}

	public void pause() {
		if (!NativeBridge.isLoaded() || !isOpen()) {
			return;
		}
		NativeBridge.pause(handle);
	}

	public void resume() {
		if (!NativeBridge.isLoaded() || !isOpen()) {
			return;
		}
		NativeBridge.resume(handle);
	}

	public void close() {
		if (handle != 0) {
			NativeBridge.close(handle);
		}
	}

	/**
	 * idsbuf must be a whole number of 16-byte blocks: 48 bytes is accepted, 40 returns null. The
	 * native result is UTF-8 text such as "3;17", which gives [3, 17]. Any piece that is not an
	 * integer makes the whole call return null, and so does empty text, because splitting ""
	 * yields one empty piece.
	 */
	public List<Integer> decryptIds(byte[] idsbuf) {
		if (!NativeBridge.isLoaded() || !isOpen()) {
			return null;
		}
		if (idsbuf == null || idsbuf.length % 16 != 0) {
			return null;
		}
		byte[] ret = NativeBridge.decryptIds(handle, idsbuf);
		if (ret == null) {
			return null;
		}
		try {
			List<Integer> result = new LinkedList<Integer>();
			String r = new String(ret, "UTF-8");
			String[] x = r.split(";");
			for (String id : x) {
				result.add(Integer.parseInt(id));
			}
			return result;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Parses ids the same way as decryptIds; a null or empty tag returns null without calling
	 * native code.
	 */
	public List<Integer> readIdsFor(String tag) {
		if (!NativeBridge.isLoaded() || !isOpen() || TextUtils.isEmpty(tag)) {
			return null;
		}
		byte[] ret = NativeBridge.readIdsFor(handle, tag);
		if (ret == null) {
			return null;
		}
		try {
			List<Integer> result = new LinkedList<Integer>();
			String r = new String(ret, "UTF-8");
			String[] x = r.split(";");
			for (String id : x) {
				result.add(Integer.parseInt(id));
			}
			return result;
		} catch (Exception e) {
			return null;
		}
	}
	
	public List<Integer> readIds() {
		if (!NativeBridge.isLoaded() || !isOpen()) {
			return null;
		}
		byte[] ret = NativeBridge.readIds(handle);
		if (ret == null) {
			return null;
		}
		try {
			List<Integer> result = new LinkedList<Integer>();
			String r = new String(ret, "UTF-8");
			String[] x = r.split(";");
			for (String id : x) {
				result.add(Integer.parseInt(id));
			}
			return result;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Returns null when the native record is missing or its bytes do not parse as a PageEntry.
	 */
	public CacheSnapshot.PageEntry readRecord(int id) {
		if (!NativeBridge.isLoaded() || !isOpen()) {
			return null;
		}
		byte[] buf = NativeBridge.readRecord(handle, id);
		if (buf == null) {
			return null;
		}
		CacheSnapshot.PageEntry rec = new CacheSnapshot.PageEntry();
		if (MessageCodec.parseFrom(rec, buf, 0, buf.length)) {
			return rec;
		} else {
			return null;
		}
	}
	
	public List<String> readNames() {
		if (!NativeBridge.isLoaded() || !isOpen()) {
			return null;
		}
		byte[] buf = NativeBridge.readNames(handle);
		if (buf == null) {
			return null;
		}
		CacheSnapshot.TagList rec = new CacheSnapshot.TagList();
		if (MessageCodec.parseFrom(rec, buf, 0, buf.length)) {
			return rec.tags;
		}
		return null;
	}
	
	/**
	 * Returns the parsed code field, and 0 on any failure, so a stored code of 0 looks the same as
	 * a failure.
	 */
	public int readCountFor(String name) {
		if (!NativeBridge.isLoaded() || !isOpen()) {
			return 0;
		}
		byte[] buf = NativeBridge.readCountFor(handle, name);
		if (buf == null) {
			return 0;
		}
		CacheSnapshot.ThumbnailRef rec = new CacheSnapshot.ThumbnailRef();
		if (MessageCodec.parseFrom(rec, buf, 0, buf.length)) {
			return rec.code;
		}
		return 0;
	}
	
	/**
	 * Called by commit with the update time; shared with other code through the AppEnvironment
	 * key.
	 */
	private synchronized static void saveUpdateCount(Context con, long count) {
		AppEnvironment.getInstance().putLong(con, "cachedbfile_pref_cloudquery_updatecount", count);	
	}

	public long getUpdateTime() {
		return !NativeBridge.isLoaded() || !isOpen() ? 0 : NativeBridge.getUpdateTime(handle);
	}

	public void clearCache() {
		if (!NativeBridge.isLoaded() || !isOpen()) {
			return;
		}
		NativeBridge.clearCache(handle);
	}

	/**
	 * A null rec passes a null buffer to the native write. A serialization error returns without
	 * writing anything.
	 */
	public void writeRecord(int id, CacheSnapshot.PageEntry rec) {
		if (!NativeBridge.isLoaded() || !isOpen()) {
			return;
		}
		byte[] buf = null;
		if (rec != null) {
			try {
				int l = rec.computeSize();
				buf = MessageCodec.toFixedBytes(rec, l);
			} catch (Exception e) {
				return;
			}
		}
		NativeBridge.writeRecord(handle, id, buf);
	}
	
	public long getCacheSize() {
		return !NativeBridge.isLoaded() || !isOpen() ? 0 : NativeBridge.getCacheSize(handle);
	}
	
	/**
	 * A null list is ignored, and encoding or native errors are swallowed.
	 */
	public void writeNames(CacheSnapshot.TagList x) {
		if (!NativeBridge.isLoaded() || !isOpen()) {
			return;
		}
		if (x != null) {
			try {
				int l = x.computeSize();
				byte[] buf = MessageCodec.toFixedBytes(x, l);
				NativeBridge.writeNames(handle, buf);
			} catch (Exception e) {
			}
		}
	}
	
	public void writeCount(String name, CacheSnapshot.ThumbnailRef code) {
		if (!NativeBridge.isLoaded() || !isOpen()) {
			return;
		}
		if (code != null) {
			try {
				int l = code.computeSize();
				byte[] buf = MessageCodec.toFixedBytes(code, l);
				NativeBridge.writeCount(handle, name, buf);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Returns the first matching id in the order decryptIds gives, or null when decryption fails
	 * or nothing matches.
	 */
	public Integer findId(byte[] strips) {
		List<Integer> ids = decryptIds(strips);
		if (ids == null) {
			return null;
		}
		// a record matches when it holds one blob per 16 input bytes
		for (Integer id : ids) {
			// readRecord may return null here; such ids are skipped.
			CacheSnapshot.PageEntry rec = readRecord(id);
			if (rec != null && strips.length/16 == rec.blobs.size()) {
				return id;
			}
		}
		return null;
	}

	/**
	 * Replaces handle with a fresh open result; true means the open gave a nonzero handle.
	 */
	private boolean load() {
		handle = queryCount(cachePath, getLock(), context, getTimeout());
		return handle != 0;
	}
	
	protected FileLock2 getLock() {
		return lock;
	}
	
	/**
	 * Lock-acquire timeout of 60 seconds.
	 */
	private int getTimeout() {
		return 60 * 1000;
	}
}
