/*
 * Named wrappers over PrefUtil for session counters, ids and network state. The variants without a
 * file read and write DEFAULT_FILE. Several pairs, getLong and getLongValue, putLong and
 * setLongValue, getString and getSessionValue, are plain aliases.
 */
package alnezo;

import android.content.Context;

/**
 * Session and network state of the statistics SDK, kept in the same default preference file as
 * PrefUtil (or in the named file).
 */
public class SessionPrefs {

    public static long getLong(Context context, String key, long defValue) {
        return PrefUtil.getLong(context, key, defValue);
    }

    public static long getLongValue(Context context, String key, long defValue) {
        return getLong(context, key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        // The long is boxed to Long, so PrefUtil stores it with putLong and getLong can read it
        // back.
        PrefUtil.put(context, key, value);
    }

    public static void setLongValue(Context context, String key, long value) {
        putLong(context, key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        return PrefUtil.getString(context, key, defValue);
    }

    public static String getString(String file, Context context, String key, String defValue) {
        return PrefUtil.getString(file, context, key, defValue);
    }

    public static String getSessionValue(String file, Context context, String key, String defValue) {
        return getString(file, context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // A null value removes the key, because PrefUtil.put treats null that way.
        PrefUtil.put(context, key, value);
    }

    public static void putString(String file, Context context, String key, String value) {
        PrefUtil.put(file, context, key, value);
    }

    public static void remove(Context context, String key) {
        PrefUtil.remove(PrefUtil.DEFAULT_FILE, context, key);
    }
}
