/*
 * Debug log under a fixed tag, on by default, unlike LogUtil2; a null message is written as the
 * text null.
 */
package com.elbebex.sdk.common;

import android.util.Log;

/**
 * Upgrade SDK log.
 */
public class Logger {
    private static final String TAG = "UpgradeSdk";
    public static boolean enabled = true;

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    /**
     * Formats only while enabled, so a disabled logger skips the formatting work.
     */
    public static void debugFormat(String format, Object... args) {
        if (enabled) {
            Log.d(TAG, String.format(format, args));
        }
    }
}
