/*
 * Writes info lines under one fixed tag, gated by a static flag that stays false until it is set,
 * so nothing is logged by default.
 */
package cn.melvalia.security.live.utils;

import android.util.Log;

/**
 * SDK log, written only while LiveSdk.setDebugLog(true) is in force.
 */
public class LogUtil2 {
    private static final String TAG = "LiveSdk";
    public static boolean debug;

    public static void logInfo(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }
}
