/*
 * Implements PrefsStore over one Android SharedPreferences file named nettraffic_pref, opened in
 * private mode on every call. Each write opens an editor for a single key and commits it
 * synchronously, ignoring commit's result, and each read returns the given default when the key is
 * absent.
 */
package com.qihoo360.nettraffic.adjust.storage;

import android.content.Context;

import com.qihoo.nettraffic.prefs.PrefsStore;

public class SharedPreferenceStore implements PrefsStore {
	
	private final String prefsName;
	private final Context appContext;
	
	public SharedPreferenceStore(Context ctx){
		// Holds the application context, so keeping the store does not keep a shorter-lived
		// context such as an activity alive.
		appContext=ctx.getApplicationContext();
		prefsName="nettraffic_pref";
	}
	
	@Override
	public void putInt(String key, int value) {
		  // commit() writes to disk on the calling thread, so frequent puts from the main thread
		  // block it.
		  appContext.getSharedPreferences(prefsName, 0)
		        .edit()
		        .putInt(key, value)
		        .commit();
	}

	@Override
	public void putString(String key, String value) {
		appContext.getSharedPreferences(prefsName, 0)
        .edit()
        .putString(key, value)
        .commit();
	}

	@Override
	public void putBoolean(String key, boolean value) {
		 appContext.getSharedPreferences(prefsName, 0)
	        .edit()
	        .putBoolean(key, value)
	        .commit();
	}

	@Override
	public int getInt(String key, int defZero) {
		return appContext.getSharedPreferences(prefsName, 0).getInt(key, defZero); 
	}

	@Override
	public String getString(String key, String def) {
		return appContext.getSharedPreferences(prefsName, 0).getString(key, def);
	}

	@Override
	public boolean getBoolean(String key, boolean def) {
		return appContext.getSharedPreferences(prefsName, 0).getBoolean(key, def);
	}

	@Override
	public void putLong(String key, long value) {
		appContext.getSharedPreferences(prefsName, 0).edit().putLong(key, value).commit();
	}

	@Override
	public long getLong(String key, long def) {
		return appContext.getSharedPreferences(prefsName, 0).getLong(key, def);
	}

	@Override
	public void remove(String key) {
		appContext.getSharedPreferences(prefsName, 0).edit().remove(key).commit();
	}

	@Override
	public void putFloat(String key, float value) {
		appContext.getSharedPreferences(prefsName, 0).edit().putFloat(key, value).commit();		
	}

}
