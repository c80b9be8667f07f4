/*
 * Maps the "wx_clean_switch" object to three title strings; null, JSONObject.NULL or an empty
 * object gives null instead of a holder.
 */
package com.nortaria.sjgj.net.sdk.api.resp;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Config key "wx_clean_switch": the titles of the WeChat picture, video and voice categories.
 */
public class WxCleanConfigInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String pic_desc;
    public String video_desc;
    public String audio_desc;

    public static WxCleanConfigInfo deserialize(final JSONObject jsonObj) {
        WxCleanConfigInfo result = null;
        if (null != jsonObj && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            result = new WxCleanConfigInfo();
            // The null default leaves a title null when its key is missing, so callers can tell
            // that apart from an empty title.
            result.pic_desc = jsonObj.optString("pic_desc", null);
            result.video_desc = jsonObj.optString("video_desc", null);
            result.audio_desc = jsonObj.optString("audio_desc", null);
        }
        return result;
    }
}
