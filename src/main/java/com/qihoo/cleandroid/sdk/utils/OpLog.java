/*
 * Writes debug lines to logcat only while the static enabled flag is on; it starts off, so d()
 * does nothing until a caller sets it.
 */
package com.qihoo.cleandroid.sdk.utils;

import android.util.Log;

/**
 * The clear SDK's operation log: debug lines tagged with the log's name, written to logcat.
 */
public class OpLog {

    private static final OpLog INSTANCE = new OpLog();

    public static boolean enabled = false;

    public static OpLog getInstance() {
        return INSTANCE;
    }

    public void d(String tag, String msg, String logName) {
        if (enabled) {
            Log.d(tag, logName + ": " + msg);
        }
    }
}
