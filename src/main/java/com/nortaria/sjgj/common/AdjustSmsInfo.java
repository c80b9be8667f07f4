/*
 * Builds an AdjustSmsInfo from JSON text or a JSONObject, filling up to five LiuLiangSmsInfo slots
 * keyed liuliang, fenzhong, guonei, talktime_lc and duanxin. The string overload parses the text
 * and passes it to the object overload, which reads each key on its own, so one missing key does
 * not affect the others.
 */
package com.nortaria.sjgj.common;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AdjustSmsInfo implements Serializable {
    public LiuLiangSmsInfo liuLiangSmsInfo;

    public LiuLiangSmsInfo fenzhongSmsInfo;

    public LiuLiangSmsInfo guoneiSmsInfo;

    public LiuLiangSmsInfo talktime_lcSmsInfo;

    public LiuLiangSmsInfo duanxinSmsInfo;

    public static AdjustSmsInfo deserialize(String jsonStr) throws JSONException {
        // Null or empty text returns null rather than throwing; malformed text makes the
        // JSONObject constructor throw JSONException to the caller.
        if (jsonStr == null || jsonStr.isEmpty()) {
            return null;
        } else {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return deserialize(jsonObject);
        }
    }

    public static AdjustSmsInfo deserialize(JSONObject jsonObject) throws JSONException {
        // An empty object such as {} also gives null, not an instance with every field null.
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) return null;
        AdjustSmsInfo adjustSmsInfo = new AdjustSmsInfo();
        // A key that is absent or JSON null leaves its field null. optString returns the value as
        // text, so a nested object or a quoted JSON string is parsed again by
        // LiuLiangSmsInfo.deserialize, and an empty string there also yields null.
        if (!jsonObject.isNull("liuliang"))
            adjustSmsInfo.liuLiangSmsInfo = LiuLiangSmsInfo.deserialize(jsonObject.optString("liuliang", null));

        if (!jsonObject.isNull("fenzhong"))
            adjustSmsInfo.fenzhongSmsInfo = LiuLiangSmsInfo.deserialize(jsonObject.optString("fenzhong", null));

        if (!jsonObject.isNull("guonei"))
            adjustSmsInfo.guoneiSmsInfo = LiuLiangSmsInfo.deserialize(jsonObject.optString("guonei", null));

        if (!jsonObject.isNull("talktime_lc"))
            adjustSmsInfo.talktime_lcSmsInfo = LiuLiangSmsInfo.deserialize(jsonObject.optString("talktime_lc", null));

        if (!jsonObject.isNull("duanxin"))
            adjustSmsInfo.duanxinSmsInfo = LiuLiangSmsInfo.deserialize(jsonObject.optString("duanxin", null));

        return adjustSmsInfo;
    }
}
