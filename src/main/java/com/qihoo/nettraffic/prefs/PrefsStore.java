/*
 * Key-value storage for long, int, float, String and boolean settings. Each getter takes a default
 * value, and remove deletes one key.
 */
package com.qihoo.nettraffic.prefs;

public interface PrefsStore {

	public abstract long getLong(String key, long defValue);

	public abstract void remove(String key);

	public abstract void putFloat(String key, float value);

	public abstract void putInt(String key, int value);

	public abstract void putString(String key, String value);

	public abstract void putBoolean(String key, boolean value);

	public abstract int getInt(String key, int defValue);

	public abstract String getString(String key, String defValue);

	public abstract void putLong(String key, long value);

	public abstract boolean getBoolean(String key, boolean defValue);

}
