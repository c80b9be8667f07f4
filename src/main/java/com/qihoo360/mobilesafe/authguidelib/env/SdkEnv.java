/*
 * Holds the SDK's shared static settings: fixed names for the host package, its label, its
 * component and process names, and mutable references to the Context and the proxy callbacks. Rom
 * reads SdkEnv.context, SdkEnv.uiProxy, TAG and NL_SERVICE_NAME directly. The reference fields
 * start as null, so they must be assigned before any Rom method that uses them runs.
 */
package com.qihoo360.mobilesafe.authguidelib.env;

import android.content.Context;

import com.qihoo360.mobilesafe.authguidelib.AuthGuider;

public class SdkEnv {

    public static final boolean STRICTMODE_ENABLED = false;

    // SDK 的版本号。
    public static final int VERSION = 125;
    // 是否为调试版本。
    public static boolean DEBUG = false;

    public static final String MOBILESAFE_PACKAGENAME = "com.qihoo360.mobilesafe";
    public static final String MOBILESAFE_LABEL = " 360卫士";
    public static final String COMBO = "authguide";
    public static final String REQUEST_PERMISSION_ACTIVITY = ".authguide.activity.RequestPermissionActivity";

    /**
     * DEBUG is assigned false before this initializer runs, so TAG is always AuthGuider's simple
     * class name; setting DEBUG later does not change TAG.
     */
    public static final String TAG = DEBUG ? "IxneTra" : AuthGuider.class.getSimpleName();

    public static final String MAIN_UI_PROCESS_NAME = "com.qihoo360.mobilesafe";
    public static final String PERSIST_PROCESS_POSFIX = ":GuardService";
    /**
     * Concatenation gives "com.qihoo360.mobilesafe:GuardService".
     */
    public static final String PERSIST_PROCESS_NAME = MAIN_UI_PROCESS_NAME + PERSIST_PROCESS_POSFIX;

    public static Context context;
    public static AuthGuider.RootInterface rootProxy;
    public static AuthGuider.SharedPrefInterface prefProxy;
    public static AuthGuider.BroadcastInterface broadcastProxy;
    public static AuthGuider.UICallbackInterface uiProxy;

    /**
     * 该布尔值指示此 SDK 是否正在作为 SDK 运行。
     */
    public static boolean isWorkingAsSdk = false;
    public static boolean sdkVerification = true;
    public static boolean isNewVersionFirstRun = false;

    public static String LABEL = "";

    public static String PACKAGENAME = "";
    /**
     * Flattened "package/class" component name that Rom.getPermissionState passes to RomUtils2
     * when checking code 27.
     */
    public static String NL_SERVICE_NAME = "com.qihoo360.mobilesafe/com.qihoo360.mobilesafe.service.NLService";

}
