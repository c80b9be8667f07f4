/*
 * Maps one JSON object into a serializable record of a link, title, description, image URL and
 * update timestamp. The String overload parses the text and hands the object to the JSONObject
 * overload. That overload yields null for a null, JSON-null or empty object.
 */
package com.nortaria.sjgj.net.sdk.api.resp;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalPushInfo implements Serializable
{

    private static final long serialVersionUID = -5633798584295377964L;

    public String link = null;

    public String title = null;
    public String desc = null;
    public String image_url = null;
    public long updateDate;






    public static LocalPushInfo deserialize(final JSONObject jsonObj) throws JSONException {
        LocalPushInfo result = null;
        if (null != jsonObj && jsonObj != JSONObject.NULL && jsonObj.length() > 0)
        {
            result = new LocalPushInfo();
            // Keys that are absent or JSON null leave their field at its null default.
            if (!jsonObj.isNull("link"))
            {
                result.link = jsonObj.optString("link");
            }
            if (!jsonObj.isNull("title"))
            {
                result.title = jsonObj.optString("title");
            }
            if (!jsonObj.isNull("desc"))
            {
                result.desc = jsonObj.optString("desc");
            }

            if (!jsonObj.isNull("image_url"))
            {
                result.image_url = jsonObj.optString("image_url");
            }

            // update_date is required: if it is missing or not numeric, getLong throws
            // JSONException and the whole parse fails.
            result.updateDate = jsonObj.getLong("update_date");
        }
        return result;
    }

    public static LocalPushInfo deserialize(final String jsonStr) throws JSONException {
        if (null != jsonStr && !jsonStr.isEmpty())
        {
            final JSONObject jsonObj = new JSONObject(jsonStr);
            return deserialize(jsonObj);
        }
        else
        {
            return null;
        }
    }
}
