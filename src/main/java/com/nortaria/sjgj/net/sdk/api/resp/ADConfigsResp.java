/*
 * Parses the app config JSON into one response object. The string overload builds a JSONObject and
 * hands it to the object overload, which reads retCd and passes each known key's sub-object to
 * that config class's own deserialize. Each section is read on its own, so a missing key leaves
 * only its field null and the rest still filled.
 */
package com.nortaria.sjgj.net.sdk.api.resp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app config (HttpUrl.URL_APP_CONFIG): one object whose keys hold the feature configs.
 */
public class ADConfigsResp extends BaseResponseBody {
    private static final long serialVersionUID = 1L;

    public SwitchConfigInfo switchConfigInfo;
    public MasterCardConfigInfo masterCardConfigInfo;
    public SplashConfigInfo splashConfigInfo;
    public QQCleanConfigInfo qqCleanConfigInfo;
    public FloatWindowConfigInfo floatWindowConfigInfo;
    public VipUserVersionConfigInfo vipUserVersionConfigInfo;
    public WxCleanConfigInfo wxCleanConfigInfo;
    public SecNewsConfigInfo snConfigInfo;
    public LocalPushInfo localPushInfo;

    public static ADConfigsResp deserialize(final JSONObject jsonObj) throws JSONException {
        ADConfigsResp result = null;
        // JSONObject.NULL and an empty object both give null rather than a response with every
        // field empty, so callers must null-check the result.
        if (null != jsonObj && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            result = new ADConfigsResp();
            // The null default leaves retCd null when the key is absent, so a missing code differs
            // from an empty one.
            result.retCd = jsonObj.optString("retCd", null);
            // optJSONObject yields null for a missing key or a value that is not an object; the
            // section deserializers here turn that null input into a null field.
            result.switchConfigInfo = SwitchConfigInfo.deserialize(jsonObj.optJSONObject("switches"));
            result.masterCardConfigInfo = MasterCardConfigInfo.deserialize(jsonObj.optJSONObject("master_card"));
            result.splashConfigInfo = SplashConfigInfo.deserialize(jsonObj.optJSONObject("splash_ad"));
            result.qqCleanConfigInfo = QQCleanConfigInfo.deserialize(jsonObj.optJSONObject("qq_clean"));
            result.floatWindowConfigInfo = FloatWindowConfigInfo.deserialize(jsonObj.optJSONObject("float_window"));
            result.vipUserVersionConfigInfo = VipUserVersionConfigInfo.deserialize(jsonObj.optJSONObject("vip_user_version"));
            result.wxCleanConfigInfo = WxCleanConfigInfo.deserialize(jsonObj.optJSONObject("wx_clean_switch"));
            result.snConfigInfo = SecNewsConfigInfo.deserialize(jsonObj.optJSONObject("sec_news_switch"));
            result.localPushInfo = LocalPushInfo.deserialize(jsonObj.optJSONObject("local_push"));
        }
        return result;
    }

    /**
     * Null or empty text gives null; malformed text throws JSONException from the JSONObject
     * constructor.
     */
    public static ADConfigsResp deserialize(final String jsonStr) throws JSONException {
        if (null != jsonStr && !jsonStr.isEmpty()) {
            return deserialize(new JSONObject(jsonStr));
        }
        return null;
    }
}
