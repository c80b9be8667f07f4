/*
 * Each subclass supplies getParams and parseResponse; the client calls fillResponse with the
 * decoded reply, and callers then read code, message and result through the getters.
 */
package com.nortaria.sjgj.net.sdk.client;

import org.json.JSONObject;

import java.util.Map;

/**
 * One API request: its own form parameters, and the response it reads back. A response carries
 * "code" (0 is success), "msg" and the result under "data".
 */
public abstract class BaseRequest<T> {
    /**
     * Stays -1 until fillResponse runs, and also when the reply has no "code".
     */
    private int returnCode = -1;
    private String returnMessage;
    private T response;

    public abstract Map<String, String> getParams();

    /**
     * Builds the result from the response's "data" value (null when there is none).
     */
    protected abstract T parseResponse(JSONObject json) throws Exception;

    public void fillResponse(JSONObject json) throws Exception {
        returnCode = json.optInt("code", -1);
        returnMessage = json.optString("msg", null);
        // code and msg are set before parseResponse runs, so if parsing throws they stay set while
        // the result keeps its old value.
        response = parseResponse(json);
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public T getResponse() {
        return response;
    }
}
