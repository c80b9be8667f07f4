/*
 * Static getters and setters over a private SharedPreferences file chosen by name on each call; a
 * missing key gives the default. Writes use apply, so a later get in the same process sees the
 * value at once while the disk write happens in the background.
 */
package pritania.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the named SharedPreferences file.
 */
public class PrefUtils {

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int def, String file) {
        // A key stored with another type makes these getters throw ClassCastException instead of
        // returning the default.
        return prefs(context, file).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value, String file) {
        prefs(context, file).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long def, String file) {
        return prefs(context, file).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value, String file) {
        prefs(context, file).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def, String file) {
        return prefs(context, file).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value, String file) {
        prefs(context, file).edit().putBoolean(key, value).apply();
    }
}
