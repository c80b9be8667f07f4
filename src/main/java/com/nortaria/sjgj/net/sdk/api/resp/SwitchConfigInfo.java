/*
 * Reads five feature switches from JSON. Each defaults to a FunctionDebug constant and is
 * overridden only by a present, non-null key of the same name. Unlike the splash and master-card
 * parsers, it uses optBoolean, so a bad value never throws. The String overload parses the text
 * and delegates, returning null for null or empty text.
 */
package com.nortaria.sjgj.net.sdk.api.resp;

import com.nortaria.sjgj.common.FunctionDebug;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchConfigInfo implements Serializable
{

    private static final long serialVersionUID = -5633798584295377964L;


    /**
     * These defaults apply to instances built directly, and to parsed ones whose key is absent or
     * JSON null.
     */
    public boolean update_sdk_open = FunctionDebug.UPGRADE_SDK;

    public  boolean update_oj = FunctionDebug.UPLOAD_OJ;

    public  boolean ad_open = FunctionDebug.AD_BOX;

    public boolean wf_call = FunctionDebug.WIFI_KEY_SERVICE_START;

    public boolean  wx_clean_dialog = FunctionDebug.WX_CLEAN_DIALOG;





    public static SwitchConfigInfo deserialize(final JSONObject jsonObj) throws JSONException {
        SwitchConfigInfo result = null;

        if (null != jsonObj && jsonObj != JSONObject.NULL && jsonObj.length() > 0)
        {
            result = new SwitchConfigInfo();

            if (!jsonObj.isNull("update_sdk_open"))
            {
                // optBoolean gives true for true or the text "true" in any case, and false for
                // anything else, such as 1 or "yes". Either result replaces the default.
                result.update_sdk_open = jsonObj.optBoolean("update_sdk_open");
            }

            if(!jsonObj.isNull("update_oj")){
                result.update_oj = jsonObj.optBoolean("update_oj");
            }

            if(!jsonObj.isNull("ad_open")){
                result.ad_open = jsonObj.optBoolean("ad_open");
            }

            if(!jsonObj.isNull("wf_call")){
                result.wf_call = jsonObj.optBoolean("wf_call");
            }

            if(!jsonObj.isNull("wx_clean_dialog")){
                result.wx_clean_dialog = jsonObj.optBoolean("wx_clean_dialog");
            }

        }
        return result;
    }

    public static SwitchConfigInfo deserialize(final String jsonStr) throws JSONException {
        if (null != jsonStr && !jsonStr.isEmpty()) {
            final JSONObject jsonObj = new JSONObject(jsonStr);
            return deserialize(jsonObj);
        } else {
            return null;
        }
    }


}
