package com.qihoo.cleandroid.cleanwx.sdk;

import android.content.Context;

/**
 * Entry of the WeChat/QQ clean SDK. init keeps the authorization code and the log switch that the
 * clean modules are later created with.
 */
public class CleanWXSDK {
    private static Context sContext;
    private static String sAuthCode;
    private static boolean sDebugLog;

    public static void init(Context context, String authCode, boolean debugLog) {
        sContext = context == null ? null : context.getApplicationContext();
        sAuthCode = authCode;
        sDebugLog = debugLog;
    }
}
