package com.elbebex.sdk.upgrade.openapi;

import android.content.Context;

/**
 * Entry of the upgrade SDK: keeps the app's registration for the strategies.
 */
public class UpgradeApi {
    private static Context sContext;
    private static AppRegInfo sRegInfo;

    public static void init(Context context, AppRegInfo info) {
        sContext = context.getApplicationContext();
        sRegInfo = info;
    }
}
