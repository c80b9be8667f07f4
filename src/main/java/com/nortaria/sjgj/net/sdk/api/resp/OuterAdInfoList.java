/*
 * Parses a response whose ads array holds ad objects into a list of OuterAdInfo. Each element is
 * turned back into text and passed to OuterAdInfo.deserialize(String).
 */
package com.nortaria.sjgj.net.sdk.api.resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OuterAdInfoList implements Serializable {

    private static final long serialVersionUID = 5843238692071681796L;


    public List<OuterAdInfo> outerAdInfos ;
    public static OuterAdInfoList deserialize(final JSONObject jsonObj) throws JSONException {
        OuterAdInfoList result = null;

        if (null != jsonObj && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            result = new OuterAdInfoList();

            // outerAdInfos stays null when ads is absent, and an empty array gives an empty list.
            if (!jsonObj.isNull("ads")) {

                List<OuterAdInfo> list = new ArrayList<>();
                for (int i = 0; i < jsonObj.optJSONArray("ads").length(); i++) {

                    // An empty element object makes OuterAdInfo return null, which is added as is,
                    // so the list may hold null entries. A non-object element makes the parse
                    // throw JSONException.
                    list.add(OuterAdInfo.deserialize(jsonObj.optJSONArray("ads").get(i).toString()));
                }
                result.outerAdInfos = list;
            }

        }
        return result;
    }

    public static OuterAdInfoList deserialize(final String jsonStr) throws JSONException {
        if (null != jsonStr && !jsonStr.isEmpty()) {
            final JSONObject jsonObj = new JSONObject(jsonStr);
            return deserialize(jsonObj);
        } else {
            return null;
        }
    }
}
