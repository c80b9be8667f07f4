/*
 * Static helpers over SharedPreferences that take a file name or fall back to DEFAULT_FILE. Every
 * call reopens the file through the application context. Every write is committed synchronously
 * before the method returns, so a caller can read its own write right away.
 */
package alnezo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences access of the statistics SDK. Calls without a file name use the SDK's default
 * file, which SessionPrefs shares.
 */
public class PrefUtil {
    /**
     * Renaming this would leave every value already stored under the default file unread,
     * including those written through SessionPrefs.
     */
    static final String DEFAULT_FILE = "QH_SDK";

    static SharedPreferences prefs(String file, Context context) {
        // Going through the application context makes any Context, even a short-lived one, reach
        // the same file.
        return context.getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static long getLong(String file, Context context, String key, long defValue) {
        return prefs(file, context).getLong(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getLong(DEFAULT_FILE, context, key, defValue);
    }

    public static String getString(String file, Context context, String key, String defValue) {
        return prefs(file, context).getString(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return getString(DEFAULT_FILE, context, key, defValue);
    }

    public static boolean getBoolean(String file, Context context, String key, boolean defValue) {
        return prefs(file, context).getBoolean(key, defValue);
    }

    /**
     * Stores a Long, Integer, Boolean, Float or String (anything else as its text); null removes
     * the key.
     */
    public static void put(String file, Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(file, context).edit();
        // The null test comes first because a null value would otherwise reach toString.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A Short or Double matches none of the branches and is stored as text, for example
            // 1.5d becomes "1.5", so reading it back with getLong throws ClassCastException.
            editor.putString(key, value.toString());
        }
        // commit writes synchronously before the method returns.
        editor.commit();
    }

    public static void put(Context context, String key, Object value) {
        put(DEFAULT_FILE, context, key, value);
    }

    /**
     * Behaves exactly like put.
     */
    public static void putValue(String file, Context context, String key, Object value) {
        put(file, context, key, value);
    }

    public static void remove(String file, Context context, String key) {
        prefs(file, context).edit().remove(key).commit();
    }
}
