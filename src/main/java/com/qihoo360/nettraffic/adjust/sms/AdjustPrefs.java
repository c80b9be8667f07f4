/*
 * Writes two booleans under fixed keys into the process-wide PrefStore. Each call overwrites the
 * value written before it, so only the most recent correction is remembered.
 */
package com.qihoo360.nettraffic.adjust.sms;

import android.content.Context;

import com.qihoo.nettraffic.prefs2.PrefStore;

/**
 * Outcome of the last correction and whether it ran in the background.
 */
public class AdjustPrefs {
    public static final String KEY_ADJUST_RESULT = "key_last_adjust_result";
    public static final String KEY_ADJUST_BACK = "key_last_adjust_back";

    public static void saveAdjustResult(Context context, boolean succeeded) {
        PrefStore.getInstance().putBoolean(KEY_ADJUST_RESULT, succeeded);
    }

    public static void saveAdjustBack(Context context, boolean back) {
        PrefStore.getInstance().putBoolean(KEY_ADJUST_BACK, back);
    }
}
