/*
 * Collects string keys for preferences and intent extras, plus small int codes for list sources
 * and edit operations. Each member is a static final constant.
 */
package com.nortaria.sjgj.common;

public class PrefrencesKey {
    /**
     * Preference keys: each string is the name a setting is stored under, so its text must stay
     * unique within this group.
     */
    public static final String KEY_TRAFFIC_FLOAT_WINDOW = "preference_traffic_floating_window";
    public static final String KEY_AUTO_DOWNLOAD_APP_WITHIN_WIFI = "menu_no_flow_update_app";
    public static final String KEY_AUTO_INSTALL_APP_WITHIN_ROOT = "menu_root_auto_install";
    public static final String KEY_UPDATE_NOTIFY = "menu_update_notify";
    public static final String KEY_UPDATE_NO_FLOW = "menu_update_no_flow";
    public static final String KEY_AUTO_INSTALL_AFTER_DOWNLOADED = "menu_auto_install_when_downloading";


    /**
     * Keys for extras passed in Intents or Bundles; the sender and the receiver must use the same
     * constant.
     */
    public static final String KEY_EXTRA_APP_LABEL = "extra_app_label";
    public static final String KEY_EXTRA_APP_PACKAGE = "extra_app_package_name";
    public static final String KEY_EXTRA_IS_VIRUS = "extra_is_virus";
    public static final String KEY_EXTRA_DATA = "extra_data";
    public static final String KEY_EXTRA_TYPE = "extra_type";
    public static final String KEY_EXTRA_PAGE_TYPE = "extra_page_type";
    public static final String KEY_EXTRA_CLEANED_SIZE = "extra_cleaned_size";
    public static final String KEY_EXTRA_CLEANED_PERCENT = "extra_cleaned_percent";
    public static final String KEY_EXTRA_NEED_DESTROY = "extra_need_destroy";
    public static final String KEY_EXTRA_FROM = "extra_from";
    public static final String KEY_EXTRA_WX_SCAN_LOADED = "extra_wx_scan_loaded";

    /**
     * Source codes are 0x21 (33) and 0x22 (34), while the operation codes below are 0x10 to 0x12
     * (16 to 18). The two ranges do not overlap, so a single int can be checked against both
     * groups.
     */
    public static final int TYPE_FROM_BLACK = 0x21;
    public static final int TYPE_FROM_WHITE = 0x22;

    public static final int TYPE_OP_ADD = 0x10;
    public static final int TYPE_OP_UPDATE = 0x11;
    public static final int TYPE_OP_DELETE = 0x12;

    public static final String KEY_HIP_CLASS = "hip_class";

}
