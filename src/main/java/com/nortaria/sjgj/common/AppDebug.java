/*
 * Holds global debug switches; every one except DEVELOPER_MODE is a non-final static, so it can be
 * changed at run time.
 */
package com.nortaria.sjgj.common;

public class AppDebug {
    public static boolean NET_DEBUG = true;

    public static boolean DEBUG_LOG = true;

    public static boolean THIRD_ENV_DEBUG = true;

    public static boolean TIME_LIMIT_DEBUG = false;

    public static boolean ENV_DEBUG = true;

    public final static boolean DEVELOPER_MODE = false;

    public static boolean SHOW_PERMISSION_DLG = false;
}
