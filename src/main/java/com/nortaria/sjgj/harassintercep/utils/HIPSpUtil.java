/*
 * Reads and writes the interception settings in one private SharedPreferences file, which prefs
 * opens by name on every call. Writes go through apply, so they reach disk later while reads in
 * the same process already see the new value. Switches are read and written by any key the caller
 * passes, while the night window and the sync flag have their own accessors and defaults.
 */
package com.nortaria.sjgj.harassintercep.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the harassment interception: switches, the night no-disturb window and whether the
 * call log was synced into the intercepted-call list.
 */
public class HIPSpUtil {
    private static final String PREFS = "hip_settings";
    /**
     * Public so callers can pass it to save and getSwitchStatus; the other keys stay behind the
     * dedicated methods.
     */
    public static final String KEY_NIGHT_NOT_BOTHER = "night_not_bother";
    private static final String KEY_BOTHER_START = "bother_date_start";
    private static final String KEY_BOTHER_END = "bother_date_end";
    private static final String KEY_SYNC_CALL_LOG = "sync_call_log";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void save(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Switches are off until set. */
    public static boolean getSwitchStatus(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /** Start of the night window, "HH:mm". */
    public static String getBotherDateStart(Context context) {
        // A default is returned without being written, so the key stays absent until setBotherDate
        // stores one.
        return prefs(context).getString(KEY_BOTHER_START, "23:00");
    }

    /** End of the night window, "HH:mm". */
    public static String getBotherDateEnd(Context context) {
        return prefs(context).getString(KEY_BOTHER_END, "07:00");
    }

    public static void setBotherDate(Context context, String start, String end) {
        // Both ends go into one edit, so they are stored together; the strings are kept as given,
        // with no check of their form.
        prefs(context).edit().putString(KEY_BOTHER_START, start).putString(KEY_BOTHER_END, end).apply();
    }

    public static boolean isSyncCallLog(Context context) {
        // False until setSyncCallLog(true) runs, so on a fresh install the call log counts as not
        // synced.
        return prefs(context).getBoolean(KEY_SYNC_CALL_LOG, false);
    }

    public static void setSyncCallLog(Context context, boolean synced) {
        save(context, KEY_SYNC_CALL_LOG, synced);
    }
}
