/*
 * Builds every working path from one hidden folder under the external storage root. DIR_WORK is
 * resolved once, when the class is initialized, and each absolute constant is derived from it by
 * string concatenation.
 */
package com.nortaria.sjgj.common;

import android.os.Environment;

public class DirConstant {
    /**
     * Ends with "/", so the constants below can add names directly without another separator.
     */
    public static final String DIR_WORK = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.wifihub/";
    public static final String DIR_BACK_UP = DIR_WORK + "backup/";
    public static final String DIR_UPDATE_APP = DIR_WORK + "apk/";
    public static final String DIR_ICON_APP_CACHE = DIR_WORK + "app/";
    public static final String DIR_ICON_NOTIFY = DIR_WORK + "notify/";
    /**
     * Relative to the storage root and without a trailing slash, unlike the absolute directories
     * above.
     */
    public static final String DIR_REL_UPDATE_APP = ".wifihub/apk";

    public static final String WIFI_APK_TEMP_NAME = "wifi.apk";
    public static final String WIFI_APK_TEMP_NAME_1 = "wifi.apk.temp";
    public static final String SQSJGJ_APK_NAME_SUFFIX = "wifihub_%s.apk";
    public static final String PATH_WIFI_TEMP_NAME = DIR_UPDATE_APP + WIFI_APK_TEMP_NAME;
    public static final String PATH_WIFI_TEMP_NAME_1 = DIR_UPDATE_APP + WIFI_APK_TEMP_NAME_1;
    /**
     * Holds a %s placeholder; String.format(PATH_SQSJGJ_APK, "1.2") gives DIR_UPDATE_APP +
     * "wifihub_1.2.apk".
     */
    public static final String PATH_SQSJGJ_APK = DIR_UPDATE_APP + SQSJGJ_APK_NAME_SUFFIX;

    public static final String PATH_DOWNLOAD_MANAGER = DIR_WORK + "download/";
    public static final String PATH_DOWNLOAD_SPLASH = PATH_DOWNLOAD_MANAGER + "splash/";

    public static final String PATH_APP_CONFIG = DirConstant.DIR_WORK + "config.properties";
    public static final String PATH_APP_FUNC_STATUS_CONFIG = DirConstant.DIR_WORK + "app_func_status.properties";
}
