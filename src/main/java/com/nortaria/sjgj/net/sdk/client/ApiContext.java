/*
 * Builds the full parameter map for one request: the request's own parameters are copied first,
 * then the shared keys are put over them.
 */
package com.nortaria.sjgj.net.sdk.client;

import android.content.Context;

import com.nortaria.sjgj.base.util.LocalUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters every API request carries besides its own.
 */
public class ApiContext {

    /**
     * The request's parameters plus appid, version code, channel and a timestamp.
     */
    public static Map<String, String> getPublicParamMap(Map<String, String> params, Context context, String appId) {
        // A new map is built, so the caller's map stays unchanged; because the shared keys come
        // after putAll, they overwrite any request parameter with the same name.
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        map.put("appid", appId == null ? "" : appId);
        map.put("verCode", String.valueOf(LocalUtils.getVersionCode(context)));
        map.put("chanId", LocalUtils.getChannel(context));
        // ts is read at call time, in milliseconds, so each build carries a fresh value.
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        return map;
    }
}
