/*
 * Keeps one entry as normalized JSON text: deserialize parses the input once, so malformed text
 * throws there, and stores the parsed object's toString, while toJSONObject parses that text again
 * on every call.
 */
package com.nortaria.sjgj.net.sdk.api.resp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One entry of the system config's rcprofile list. The app reads no field of it; it is kept as
 * the server sent it and written back the same way.
 */
public class RCConfigInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String json;

    public static RCConfigInfo deserialize(final String jsonStr) throws JSONException {
        if (null != jsonStr && !jsonStr.isEmpty()) {
            RCConfigInfo result = new RCConfigInfo();
            // Storing text rather than the JSONObject keeps this Serializable class serializable,
            // since the platform's JSONObject is not.
            result.json = new JSONObject(jsonStr).toString();
            return result;
        }
        return null;
    }

    public JSONObject toJSONObject() {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            // A parse failure yields an empty object, so this never returns null for stored text.
            return new JSONObject();
        }
    }
}
