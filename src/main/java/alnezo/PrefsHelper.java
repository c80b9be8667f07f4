/*
 * Stores long values in the SDK's shared_pref_block_sdk preferences file; saveLong uses commit,
 * which writes synchronously and blocks until the write completes.
 */
package alnezo;

import android.content.SharedPreferences;

import com.qihoo.blockdroid.sdk.QHSDKContext;

public class PrefsHelper {
	public static SharedPreferences getPrefs() {
		return QHSDKContext.getSharedPreferences(QHSDKContext.getContext(),
				"shared_pref_block_sdk");
	}

	public static void saveLong(String key, long value) {
		getPrefs().edit().putLong(key, value).commit();
	}

	public static long loadLong(String key, long defaultValue) {
		return getPrefs().getLong(key, defaultValue);
	}
}
