/*
 * Plain holder of the app's registration values; UpgradeApi.init passes it to UpgradeManager, and
 * UpgradeStats reads the app and channel ids from it.
 */
package com.elbebex.sdk.upgrade.openapi;

/**
 * What the app registers with the upgrade SDK: its ids and keys.
 */
public class AppRegInfo {
    public String mAppId;
    public String mAESKey;
    public String mAESIV;
    public String mMD5Key;
    public String mChannelID;
}
