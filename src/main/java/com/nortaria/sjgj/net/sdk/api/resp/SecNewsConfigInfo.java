/*
 * Reads a news card config from JSON: title, subtitle, link, image URL, a show flag, and creation
 * and expiry times. The String overload parses the text and delegates. A null, JSON-null or empty
 * input yields null.
 */
package com.nortaria.sjgj.net.sdk.api.resp;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SecNewsConfigInfo implements Serializable {

    private static final long serialVersionUID = -4400073082210900432L;


    /**
     * The true default holds only for instances not built by deserialize, because deserialize
     * always overwrites it.
     */
    public boolean showStatus = true;

    public String title;
    public String subTitle;
    public String link;
    public String imageUrl;

    public long createDate;
    public long expiredDate;

    public static SecNewsConfigInfo deserialize(final JSONObject jsonObj) throws JSONException {
        SecNewsConfigInfo result = null;

        if (null != jsonObj && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            result = new SecNewsConfigInfo();

            if(!jsonObj.isNull("title")){
                result.title = jsonObj.optString("title");
            }

            if(!jsonObj.isNull("subTitle")){
                result.subTitle = jsonObj.optString("subTitle");
            }

            if(!jsonObj.isNull("link")){
                result.link = jsonObj.optString("link");
            }

            if(!jsonObj.isNull("imageUrl")){
                result.imageUrl = jsonObj.optString("imageUrl");
            }

            // show_status is the one snake-case key here. When it is absent or not boolean-like,
            // optBoolean gives false, so showStatus ends up false.
            result.showStatus = jsonObj.optBoolean("show_status");
            // Missing times default to 0.
            result.createDate = jsonObj.optLong("createDate", 0);
            result.expiredDate = jsonObj.optLong("expiredDate", 0);

        }
        return result;
    }

    public static SecNewsConfigInfo deserialize(final String jsonStr) throws JSONException {
        if (null != jsonStr && !jsonStr.isEmpty()) {
            final JSONObject jsonObj = new JSONObject(jsonStr);
            return deserialize(jsonObj);
        } else {
            return null;
        }
    }


}
