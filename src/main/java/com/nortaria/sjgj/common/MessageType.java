/*
 * Defines three sets of numeric codes: feature codes, page codes and message kinds. The feature
 * and page codes are Strings, while the message kinds are ints. Because every member is a static
 * final constant, the compiler copies it into the classes that use it.
 */
package com.nortaria.sjgj.common;

public class MessageType {
    /**
     * Feature codes run from "6001" to "6013" with no gaps or repeats. FREE_WIFI is listed first,
     * but its value, "6010", falls in the middle of the range.
     */
    public final static String FREE_WIFI = "6010";
    public final static String CLEAN_SPEED_UP = "6001";
    public final static String SECURITY_CHECK = "6002";
    public final static String SOFT_MANAGEMENT = "6003";
    public final static String HIP_MAIN = "6004";
    public final static String WX_CLEAN = "6005";
    public final static String SHORTCUT_CENTER = "6006";
    public final static String RED_PACKET = "6007";
    public final static String TRAFFIC_MONITOR = "6008";
    public final static String NOTIFICATION_CLEAN = "6009";
    public final static String DEEP_CLEAN = "6011";
    public final static String QQ_CLEAN = "6012";
    public final static String VIP_USER_CHECK = "6013";

    /**
     * Page codes run from "2401" to "2419", each one distinct. They are text, so comparisons need
     * equals and not ==.
     */
    public final static String PAGE_APP_MAIN = "2401";
    public final static String PAGE_CLEAN_MAIN = "2402";
    public final static String PAGE_SECURITY_PROTECTION_MAIN = "2403";
    public final static String PAGE_FREE_WIFI_MAIN = "2404";
    public final static String PAGE_RED_PACKET_MAIN = "2405";
    public final static String PAGE_TRAFFIC_MONITOR_MAIN = "2406";
    public final static String PAGE_SOFT_MANAGMENT_MAIN = "2407";
    public final static String PAGE_SHORTCUT_CENTER_MAIN = "2408";
    public final static String PAGE_HIP_MAIN = "2409";
    public final static String PAGE_PERMISSION_MANAGMENT_MAIN = "2410";
    public final static String PAGE_MESSAGE_CENTER_MAIN = "2411";
    public final static String PAGE_FEEDBACK_MAIN = "2412";
    public final static String PAGE_NOTIFICATION_CLEAN_MAIN = "2413";
    public final static String PAGE_ONE_KEY_MAIN = "2414";
    public final static String PAGE_INNER_BROWSER = "2415";
    public final static String PAGE_DEEP_CLEAN = "2416";
    public final static String PAGE_GAME_BOX = "2417";
    public final static String PAGE_WX_CLEAN = "2418";
    public final static String PAGE_VIP_USER = "2419";


    /**
     * Message kinds are ints from 1001 to 1007. AD holds the lowest value, 1001, even though it is
     * declared last.
     */
    public static final int TEXT = 1002;
    public static final int ICON = 1003;
    public static final int APP_INTERN = 1004;
    public static final int APP_REBOOT = 1005;
    public static final int APP_FUNC_CALL = 1006;
    public static final int APP_CALL_UPDATE = 1007;
    public static final int AD = 1001;
}
