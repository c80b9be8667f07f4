/*
 * Parses the server's description of a newer version and names the local package file for it.
 * DownloadStrategy and ApkUtils use the file name to find the package on disk.
 */
package com.elbebex.sdk.upgrade.model;

import org.json.JSONObject;

/**
 * The newer version the upgrade server names: where to get it, how to check it, how to offer it.
 */
public class UpgradeInfo {
    public int versionCode;
    public String versionName;
    public String downloadUrl;
    public String apkMD5;
    public long apkSize;
    public int strategyType;
    public String description;

    public String getApkFileName() {
        // Depends only on versionCode, so every download of the same version goes to one file; for
        // example, versionCode 120 gives "upgrade_120.apk".
        return "upgrade_" + versionCode + ".apk";
    }

    /** Null when the answer names no version. */
    public static UpgradeInfo fromJson(JSONObject json) {
        // A missing "versionCode" key marks an answer with no upgrade, so callers must handle
        // null.
        if (json == null || !json.has("versionCode")) {
            return null;
        }
        UpgradeInfo info = new UpgradeInfo();
        // The opt getters never throw, so a missing field gets the default (0, or empty text for
        // strings) and the object is still built.
        info.versionCode = json.optInt("versionCode");
        info.versionName = json.optString("versionName");
        info.downloadUrl = json.optString("downloadUrl");
        info.apkMD5 = json.optString("apkMD5");
        info.apkSize = json.optLong("apkSize");
        info.strategyType = json.optInt("strategyType");
        info.description = json.optString("description");
        return info;
    }
}
