/*
 * Reads a feature config from JSON into three parts: an on/off flag defaulting to
 * FunctionDebug.MASTER_CARD_OPEN, a URL, and a comma-separated channel string expanded into a
 * list. The String overload parses the text and delegates. A null, JSON-null or empty input gives
 * null.
 */
package com.nortaria.sjgj.net.sdk.api.resp;

import module.base.utils.StringUtil;
import com.nortaria.sjgj.common.FunctionDebug;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MasterCardConfigInfo implements Serializable {

    private static final long serialVersionUID = -7520788672508717821L;


    public boolean open = FunctionDebug.MASTER_CARD_OPEN;

    public String url;
    public List<String> channals ;

    public static MasterCardConfigInfo deserialize(final JSONObject jsonObj) throws JSONException {
        MasterCardConfigInfo result = null;

        if (null != jsonObj && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            result = new MasterCardConfigInfo();

            // Only a present, non-null open overrides the default. getBoolean throws JSONException
            // on any value other than a boolean or the strings true/false.
            if (!jsonObj.isNull("open")) {
                result.open = jsonObj.getBoolean("open");
            }

            if(!jsonObj.isNull("url")){
                result.url = jsonObj.optString("url");
            }

            // channals stays null when channal is absent. Otherwise it holds the split pieces:
            // "a,,b" gives [a, b], because pieces StringUtil.isEmpty reports as empty are skipped.
            if(!jsonObj.isNull("channal")){

                String channals = jsonObj.optString("channal");
                String[] channalArr = channals.split(",");
                if(null != channalArr){
                    List<String> channalList = new ArrayList<>();
                    for (String channal : channalArr) {
                        if(StringUtil.isEmpty(channal)) continue;

                        channalList.add(channal);
                    }

                    result.channals = channalList;
                }
            }
        }
        return result;
    }

    public static MasterCardConfigInfo deserialize(final String jsonStr) throws JSONException {
        if (null != jsonStr && !jsonStr.isEmpty()) {
            final JSONObject jsonObj = new JSONObject(jsonStr);
            return deserialize(jsonObj);
        } else {
            return null;
        }
    }


}
