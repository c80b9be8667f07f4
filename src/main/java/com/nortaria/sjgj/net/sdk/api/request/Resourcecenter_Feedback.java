/*
 * Supplies the parameters of the feedback call in getParams and turns the JSON answer into a
 * BoolResult in parseResponse.
 */
package com.nortaria.sjgj.net.sdk.api.request;

import com.nortaria.sjgj.net.sdk.api.resp.BoolResult;
import com.nortaria.sjgj.net.sdk.api.resp.FeedbackParam;
import com.nortaria.sjgj.net.sdk.client.BaseRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the user's feedback; the result says whether it was taken.
 */
public class Resourcecenter_Feedback extends BaseRequest<BoolResult> {
    private final FeedbackParam param;

    public Resourcecenter_Feedback(FeedbackParam param) {
        this.param = param;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "resourcecenter.feedback");
        // With a null param only the method name is sent; a null content or contact becomes an
        // empty string, so the map holds no null values.
        if (param != null) {
            map.put("content", param.content == null ? "" : param.content);
            map.put("contact", param.contact == null ? "" : param.contact);
        }
        return map;
    }

    @Override
    protected BoolResult parseResponse(JSONObject json) {
        BoolResult result = new BoolResult();
        // optBoolean gives false when data is missing or cannot be read as a boolean, so an
        // unexpected answer counts as not taken.
        result.value = json.optBoolean("data");
        return result;
    }
}
