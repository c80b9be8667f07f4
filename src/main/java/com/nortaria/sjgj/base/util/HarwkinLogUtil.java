/*
 * Thin wrappers over android.util.Log at the info, error and warning levels. They drop null
 * messages, write only while AppDebug.DEBUG_LOG is set, and prefix each message with the current
 * time. Overloads without a tag log under TAG.
 */
package com.nortaria.sjgj.base.util;

import android.util.Log;

import com.nortaria.sjgj.common.AppDebug;

/**
 * 日志工具类
 *
 */
public class HarwkinLogUtil {
    public static final String TAG = "TraceLog";

    /**
     * Builds a month-day and time prefix through DateUtil followed by four dashes, so a message x
     * is logged as <time>----x.
     */
    private static String getTimePrefix() {
        return DateUtil.getDisplayDate(System.currentTimeMillis(), "MM-dd HH:mm:ss") + "----";
    }

    public static void info(String info) {
        // The null check runs before the debug flag is read, so a null message is never formatted,
        // even in debug builds.
        if (info == null) {
            return;
        }
        if (AppDebug.DEBUG_LOG) {
            Log.i(TAG, getTimePrefix() + info);
        }

    }

    public static void error(String error) {
        if (error == null) {
            return;
        }
        if (AppDebug.DEBUG_LOG) {
            Log.e(TAG, getTimePrefix() + error);
        }

    }

    public static void warning(String warning) {
        if (warning == null) {
            return;
        }
        if (AppDebug.DEBUG_LOG) {
            Log.w(TAG, getTimePrefix() + warning);
        }

    }

    public static void info(String tag, String info) {
        if (info == null) {
            return;
        }
        if (AppDebug.DEBUG_LOG) {
            Log.i(tag, getTimePrefix() + info);
        }

    }

    public static void error(String tag, String error) {
        if (error == null) {
            return;
        }
        if (AppDebug.DEBUG_LOG) {
            Log.e(tag, getTimePrefix() + error);
        }

    }

    public static void warning(String tag, String warning) {
        if (warning == null) {
            return;
        }
        if (AppDebug.DEBUG_LOG) {
            Log.w(tag, getTimePrefix() + warning);
        }

    }

}
