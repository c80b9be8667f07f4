/*
 * Turns the "float_window" config object into a holder with one flag; null, JSONObject.NULL or an
 * empty object gives null instead of a holder, so callers must check for null.
 */
package com.nortaria.sjgj.net.sdk.api.resp;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Config key "float_window": whether the floating ball vibrates.
 */
public class FloatWindowConfigInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean vibrate;

    public static FloatWindowConfigInfo deserialize(final JSONObject jsonObj) {
        FloatWindowConfigInfo result = null;
        if (null != jsonObj && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            result = new FloatWindowConfigInfo();
            // A missing or non-boolean "vibrate" reads as false.
            result.vibrate = jsonObj.optBoolean("vibrate");
        }
        return result;
    }
}
