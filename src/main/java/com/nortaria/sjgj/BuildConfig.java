package com.nortaria.sjgj;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.nortaria.sjgj";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 33019;
  public static final String VERSION_NAME = "3.3.19";
  public static final String API_SERVER_BASE_URL = "http://api.example/";
  public static final String AGREEMENT_URL = "https://agreement.example/html/license.html";
  public static final String BASE_DOWNLOAD_URL = "https://downloads.example/download/android/";
  public static final String FREE_WIFI_APP = "com.snda.wifilocating";
  public static final String INSTALL_TIME = "install_time";
  public static final String INTRO_SHOW = "introshow";
  public static final String RAM_FREE_TIME = "ram_free_time";
  public static final String SCAN_COMPLETE_STATE = "safe_scan_complete_state";
  public static final String SCAN_COMPLETE_TIME = "safe_scan_complete_time";
  public static final String SCAN_TIME = "safe_scan_time";
  public static final String TRAFFIC_COUNT = "traffic_count";
}
