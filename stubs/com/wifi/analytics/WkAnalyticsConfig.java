// Stand-in for the Wk analytics SDK's WkAnalyticsConfig (com.wifi.analytics), which can't be had:
// the settings the app hands to WkAnalyticsAgent.startWithConfigure.
package com.wifi.analytics;

import android.content.Context;

public class WkAnalyticsConfig {
    public String mAppId;
    public String mChannelId;
    public String mAESKey;
    public String mAESIV;
    public String mMD5Key;

    public WkAnalyticsConfig(Context context, String appId, String aesKey, String aesIv, String md5Key) {
        mAppId = appId;
        mAESKey = aesKey;
        mAESIV = aesIv;
        mMD5Key = md5Key;
    }
}
