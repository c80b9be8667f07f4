/*
 * Holds the profile as JSON text: deserialize parses the input, so malformed text throws
 * JSONException, and keeps the reformatted toString, which toJSONString returns without parsing it
 * again.
 */
package com.nortaria.sjgj.net.sdk.api.resp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * The system config's sortprofile. The app reads no field of it; it is kept as the server sent it
 * and written back the same way.
 */
public class SortProfile implements Serializable {
    private static final long serialVersionUID = 1L;

    private String json;

    /**
     * Null or empty input gives null rather than an empty profile.
     */
    public static SortProfile deserialize(final String jsonStr) throws JSONException {
        if (null != jsonStr && !jsonStr.isEmpty()) {
            SortProfile result = new SortProfile();
            result.json = new JSONObject(jsonStr).toString();
            return result;
        }
        return null;
    }

    public String toJSONString() {
        return json;
    }
}
