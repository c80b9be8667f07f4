/*
 * Static entry point: init stores the context and registration, sets up UpgradeManager and starts
 * the first check at the init check point. getUpgradeInfo later reads that check point's result.
 */
package com.elbebex.sdk.upgrade.openapi;

import android.content.Context;

import com.elbebex.sdk.upgrade.core.UpgradeManager;
import com.elbebex.sdk.upgrade.model.UpgradeInfo;

/**
 * Entry of the upgrade SDK: keeps the app's registration for the strategies and starts the check
 * for a newer version.
 */
public class UpgradeApi {
    private static Context sContext;
    private static AppRegInfo sRegInfo;

    public static void init(Context context, AppRegInfo info) {
        // Keeps the application context rather than the caller's, so the static field never holds
        // on to an activity.
        sContext = context.getApplicationContext();
        sRegInfo = info;
        // UpgradeManager is initialised before checkUpgrade is called, so the check starts with
        // context and registration already in place.
        UpgradeManager.init(sContext, info);
        UpgradeManager.checkUpgrade(UpgradeManager.CHECK_POINT_INIT);
    }

    /** The newer version found by the check, or null. */
    public static UpgradeInfo getUpgradeInfo() {
        // Reads only the init check point, so this stays null until that check has found a
        // version.
        return UpgradeManager.getUpgradeInfo(UpgradeManager.CHECK_POINT_INIT);
    }
}
