/*
 * Reads an on/off flag and a day count from a JSON object. They default to false and 0 when absent
 * or JSON null. The String overload parses the text and delegates.
 */
package com.nortaria.sjgj.net.sdk.api.resp;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class QQCleanConfigInfo implements Serializable {

    private static final long serialVersionUID = 8367240201669016706L;


    public boolean open;
    public  int day = 0;


    public static QQCleanConfigInfo deserialize(final JSONObject jsonObj) throws JSONException {
        QQCleanConfigInfo result = null;

        if (null != jsonObj && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            result = new QQCleanConfigInfo();

            if (!jsonObj.isNull("open")) {
                // getBoolean accepts a boolean or the strings true/false and throws JSONException
                // otherwise, which fails the whole parse.
                result.open = jsonObj.getBoolean("open");
            }
            if (!jsonObj.isNull("day")) {
                // optInt converts numeric text, so "7" gives 7, and returns 0 for non-numeric
                // values.
                result.day = jsonObj.optInt("day");
            }

        }
        return result;
    }

    public static QQCleanConfigInfo deserialize(final String jsonStr) throws JSONException {
        if (null != jsonStr && !jsonStr.isEmpty()) {
            final JSONObject jsonObj = new JSONObject(jsonStr);
            return deserialize(jsonObj);
        } else {
            return null;
        }
    }
}
