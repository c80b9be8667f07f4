/*
 * Static accessors over SharedPreferences obtained from SdkEnv.prefProxy with SdkEnv.context. The
 * typed helpers all use the file "auth_guide_config_sdk", while getPrefs opens any named file.
 * Each put commits synchronously on the calling thread and ignores commit's boolean result, so a
 * failed write is not reported.
 */
package ixnetra;

import android.content.SharedPreferences;

import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;

public class GuidePrefs {

    public static SharedPreferences getDefaultPrefs() {
        return SdkEnv.prefProxy.getSharedPreferences(SdkEnv.context,"auth_guide_config_sdk");
    }

    public static SharedPreferences getPrefs(String name) {
        return SdkEnv.prefProxy.getSharedPreferences(SdkEnv.context,name);
    }

    public static void putString2(String key, String value) {
        getDefaultPrefs().edit().putString(key, value).commit();
    }

    /**
     * Getters return defValue when the key is absent; a key stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static String getString2(String key, String defValue) {
        return getDefaultPrefs().getString(key, defValue);
    }

    public static void putBoolean2(String key, boolean value) {
        getDefaultPrefs().edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean2(String key, boolean defValue) {
        return getDefaultPrefs().getBoolean(key, defValue);
    }

    public static void putInt2(String key, int value) {
        getDefaultPrefs().edit().putInt(key, value).commit();
    }

    public static int getInt2(String key, int defValue) {
        return getDefaultPrefs().getInt(key, defValue);
    }

    public static void putLong2(String key, long value) {
        getDefaultPrefs().edit().putLong(key, value).commit();
    }

    public static long getLong2(String key, long defValue) {
        return getDefaultPrefs().getLong(key, defValue);
    }

}
