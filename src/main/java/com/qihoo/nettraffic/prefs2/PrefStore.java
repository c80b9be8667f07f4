/*
 * A process-wide facade over a PrefsStore. getInstance lazily creates one shared object, and every
 * getter, putter and remove forwards to the static delegate. setDelegate must run before the first
 * such call, because each of them dereferences the delegate.
 */
package com.qihoo.nettraffic.prefs2;

import com.qihoo.nettraffic.prefs.PrefsStore;

public class PrefStore {

	private static PrefStore instance = null;

	private static PrefsStore delegate = null;

	/**
	 * The lock is taken only while instance is still null. The second null check inside the lock
	 * stops a thread that waited on the lock from building another instance.
	 */
	public static PrefStore getInstance() {
		if (instance == null) {
			synchronized (PrefStore.class) {
				if (instance == null) {
					instance = new PrefStore();
				}
			}
		}
		return instance;
	}

	/**
	 * The delegate is static, so replacing it changes the backing store for every caller of
	 * getInstance at once.
	 */
	public static void setDelegate(PrefsStore delegate) {
		PrefStore.delegate = delegate;
	}

	public long getLong(String key, long defaultValue) {
		return delegate.getLong(key, defaultValue);
	}

	public void remove(String key) {
		delegate.remove(key);
	}

	public void putFloat(String key, float value) {
		delegate.putFloat(key, value);
	}

	public void putInt(String key, int value) {
		delegate.putInt(key, value);
	}

	public void putString(String key, String value) {
		delegate.putString(key, value);
	}

	public void putBoolean(String key, boolean value) {
		delegate.putBoolean(key, value);
	}

	public int getInt(String key, int defaultValue) {
		return delegate.getInt(key, defaultValue);
	}

	public String getString(String key, String defaultValue) {
		return delegate.getString(key, defaultValue);
	}

	public void putLong(String key, long value) {
		delegate.putLong(key, value);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return delegate.getBoolean(key, defaultValue);
	}
}
