/*
 * Feature on/off switches as static booleans. All are mutable except the last two.
 */
package com.nortaria.sjgj.common;

public class FunctionDebug {
    /**
     * Non-final, so code can change these at run time and later reads see the new value.
     */
    public static boolean UPGRADE_SDK = false;
    public static boolean RE_INIT_UPGRADE_SDK = false;
    public static boolean SHORT_CUT_CLEAN = true;
    public static boolean TRAFFIC_WINDOW_SHOW = true;
    public static boolean UPLOAD_OJ = true;
    public static boolean NOTIFICATION_SHOW = true;
    public static boolean FLOAT_WINDOW_SHOW = true;
    public static boolean WIFI_KEY_SERVICE_START = true;
    public static boolean DOWNLOAD_MANAGER = true;
    public static boolean WX_CLEAN = true;
    public static boolean WX_CLEAN_DIALOG = false;
    public static boolean UNINSTALL_CLEANED_WINDOW = true;
    public static boolean GAME_BOX = false;
    public static boolean AD_BOX = false;
    public static boolean APP_MARKET_COMMENT = false;
    public static boolean DEEP_CLEAN = true;
    public static boolean QQ_CLEAN = true;
    public static boolean OBTAIN_MP = false;
    public static boolean SPLASH_AD = false;
    public static boolean SPLASH_OPEN_LINK = false;
    public static boolean MASTER_CARD_OPEN = true;
    /**
     * These are final compile-time constants, so the compiler inlines them into the classes that
     * read them, and changing them means recompiling those classes.
     */
    public static final boolean NOTIFY_CLEAN = true;
    public static final boolean RED_PACKET_OPEN = true;
}
