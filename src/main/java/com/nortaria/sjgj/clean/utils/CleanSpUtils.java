/*
 * Wraps one SharedPreferences file. save() picks the typed put from the value's runtime class and
 * writes with apply(); the typed getters read a value back with a default, and small helpers keep
 * the clean totals and a once-a-day gate. apply() updates memory at once, so a read straight after
 * a write sees the new value.
 */
package com.nortaria.sjgj.clean.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortaria.sjgj.base.util.BaseSPUtils;

/**
 * The junk clean's stored values (BaseSPUtils' "log_status" preferences, where the main screen,
 * the score and the notification read them): last clean date, total and recent cleaned size and
 * the screen's own flags.
 */
public class CleanSpUtils {

    private static final String PREFS = BaseSPUtils.TYPE_LOG_STATUS;
    private static final String KEY_CLEAN_DATE = "clean_date";
    private static final String KEY_CLEANED_TOTAL = "cleaned_total_size";
    private static final String KEY_RECENT_CLEAN = "recent_clean_size";
    private static final String KEY_BAD_APP_DATE = "bad_app_card_date";
    /** The stubborn-apps card shows at most once a day. */
    private static final long BAD_APP_INTERVAL = 24L * 60 * 60 * 1000;

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Stores a String, Integer, Long, Boolean or Float under key. */
    public static void save(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // The boxed type decides how the value is stored. saveCleanDate passes a long, which is
        // stored as a Long, so it must be read with getLong; reading a key with another type's
        // getter throws ClassCastException.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything else, Strings included, is stored as text through String.valueOf.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public static int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    public static long getLong(Context context, String key, long def) {
        return sp(context).getLong(key, def);
    }

    public static void saveCleanDate(Context context, long time) {
        save(context, KEY_CLEAN_DATE, time);
    }

    /** Time of the last junk clean, 0 if never. */
    public static long getCleanDate(Context context) {
        return getLong(context, KEY_CLEAN_DATE, 0L);
    }

    public static void addCleanedTotalSize(Context context, long size) {
        // Reads the stored total, then writes the sum: with 1,000 stored and 500 added, 1,500 is
        // saved.
        save(context, KEY_CLEANED_TOTAL, getCleanedTotalSize(context) + size);
    }

    /** Bytes cleaned over all cleans. */
    public static long getCleanedTotalSize(Context context) {
        return getLong(context, KEY_CLEANED_TOTAL, 0L);
    }

    public static void setRecentCleanSize(Context context, long size) {
        save(context, KEY_RECENT_CLEAN, size);
    }

    public static long getRecentCleanSize(Context context) {
        return getLong(context, KEY_RECENT_CLEAN, 0L);
    }

    /**
     * True at most once a day: the call that returns true records the time.
     */
    public static boolean isNeedShowCleanBadApp(Context context) {
        long last = getLong(context, KEY_BAD_APP_DATE, 0L);
        long now = System.currentTimeMillis();
        // The first call ever passes, because last is 0. Suppose the card was shown at 10:00 one
        // day: a call at 09:00 the next day sees 23 hours and gets false, and calls from 10:00 on
        // pass. A clock set back before the stored time also passes and starts the count again.
        if (now - last >= BAD_APP_INTERVAL || now < last) {
            save(context, KEY_BAD_APP_DATE, now);
            return true;
        }
        return false;
    }
}
