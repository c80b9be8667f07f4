/*
 * Reads two splash flags from JSON. When a key is absent or JSON null, its flag keeps its default
 * of FunctionDebug.SPLASH_AD or FunctionDebug.SPLASH_OPEN_LINK. The String overload parses the
 * text and delegates, returning null for null or empty text.
 */
package com.nortaria.sjgj.net.sdk.api.resp;

import com.nortaria.sjgj.common.FunctionDebug;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashConfigInfo implements Serializable {

    private static final long serialVersionUID = -7520788672508717821L;


    public boolean open = FunctionDebug.SPLASH_AD;

    public boolean open_link = FunctionDebug.SPLASH_OPEN_LINK;

    public static SplashConfigInfo deserialize(final JSONObject jsonObj) throws JSONException {
        SplashConfigInfo result = null;

        if (null != jsonObj && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            result = new SplashConfigInfo();

            // getBoolean throws JSONException for any value other than a boolean or true/false
            // text, which aborts the whole parse.
            if (!jsonObj.isNull("open")) {
                result.open = jsonObj.getBoolean("open");
            }

            // open_link is read independently of open.
            if(!jsonObj.isNull("open_link")){
                result.open_link = jsonObj.getBoolean("open_link");
            }
        }
        return result;
    }

    public static SplashConfigInfo deserialize(final String jsonStr) throws JSONException {
        if (null != jsonStr && !jsonStr.isEmpty()) {
            final JSONObject jsonObj = new JSONObject(jsonStr);
            return deserialize(jsonObj);
        } else {
            return null;
        }
    }


}
