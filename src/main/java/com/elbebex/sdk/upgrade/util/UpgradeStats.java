/*
 * Builds the common parameters of upgrade analytics events and sends them through
 * WkAnalyticsAgent. The common set comes from UpgradeManager's registration and from the version
 * found by the init check.
 */
package com.elbebex.sdk.upgrade.util;

import com.elbebex.sdk.upgrade.core.UpgradeManager;
import com.elbebex.sdk.upgrade.model.UpgradeInfo;
import com.elbebex.sdk.upgrade.openapi.AppRegInfo;
import com.elbebex.sdk.upgrade.openapi.UpgradeApi;
import com.wifi.analytics.WkAnalyticsAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters and reporting of the upgrade events.
 */
public class UpgradeStats {

    /** The app's ids and the version on offer, sent with every upgrade event. */
    public static HashMap<String, String> baseParams() {
        // Each call returns a new map, so callers may change it freely.
        HashMap<String, String> params = new HashMap<>();
        AppRegInfo reg = UpgradeManager.getRegInfo();
        // Without registration the app and channel ids are left out rather than sent as null.
        if (reg != null) {
            params.put("appId", reg.mAppId);
            params.put("chanId", reg.mChannelID);
        }
        // newVer appears only once the init check has found a version.
        UpgradeInfo info = UpgradeApi.getUpgradeInfo();
        if (info != null) {
            params.put("newVer", String.valueOf(info.versionCode));
        }
        return params;
    }

    public static void reportEvent(Map<String, String> params, String eventId) {
        HashMap<String, String> all = baseParams();
        if (params != null) {
            // The caller's entries go in after the base ones, so a caller key such as "appId"
            // replaces the base value. Null params sends only the base set.
            all.putAll(params);
        }
        WkAnalyticsAgent.onEvent(eventId, all);
    }
}
