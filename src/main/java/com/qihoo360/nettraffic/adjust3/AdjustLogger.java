/*
 * Sends the SDK's LogWriter output to logcat under one tag. isLoggable keeps it off until that
 * tag's level is set to DEBUG or lower.
 */
package com.qihoo360.nettraffic.adjust3;

import android.util.Log;

import com.qihoo.nettraffic.log.LogWriter;

/**
 * Writes the SDK's log codes to logcat; enabled when the tag is loggable at debug level.
 */
public class AdjustLogger implements LogWriter {
    private static final String TAG = "AdjustLogger";

    @Override
    public void write(String msg) {
        Log.d(TAG, msg);
    }

    @Override
    public boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }
}
