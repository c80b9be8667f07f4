/*
 * The same request shape as the kind 1 upload, differing only in the method name; getParams builds
 * the form fields and parseResponse reads "data" into a BoolResult.
 */
package com.nortaria.sjgj.net.sdk.api.request;

import com.nortaria.sjgj.net.sdk.api.resp.BoolResult;
import com.nortaria.sjgj.net.sdk.client.BaseRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads collected data (kind 2); the result says whether it was taken.
 */
public class Resourcecenter_UploadOJ2 extends BaseRequest<BoolResult> {
    private final String dataInfo;

    public Resourcecenter_UploadOJ2(String dataInfo) {
        this.dataInfo = dataInfo;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "resourcecenter.uploadoj2");
        // Null is sent as an empty string, so the server always receives a "data" field.
        map.put("data", dataInfo == null ? "" : dataInfo);
        return map;
    }

    @Override
    protected BoolResult parseResponse(JSONObject json) {
        BoolResult result = new BoolResult();
        // A missing or non-boolean "data" value reads as false.
        result.value = json.optBoolean("data");
        return result;
    }
}
