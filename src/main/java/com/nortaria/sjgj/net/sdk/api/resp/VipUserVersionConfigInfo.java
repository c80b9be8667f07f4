/*
 * Reads the "vip_user_version" config object into plain fields; null, JSONObject.NULL or an empty
 * object gives null. Missing numbers read as 0 and missing strings as null.
 */
package com.nortaria.sjgj.net.sdk.api.resp;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import module.base.utils.StringUtil;

/**
 * Config key "vip_user_version": an inner-test version offered to installs whose version code lies
 * in [version_code_min, version_code_max] on the listed channels.
 */
public class VipUserVersionConfigInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean open;
    public List<String> channals;
    public int version_code_min;
    public int version_code_max;
    public int version_code;
    public String dlg_bg;
    public String url_icon;

    public static VipUserVersionConfigInfo deserialize(final JSONObject jsonObj) {
        VipUserVersionConfigInfo result = null;
        if (null != jsonObj && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            result = new VipUserVersionConfigInfo();
            result.open = jsonObj.optBoolean("open");
            // channals stays null when "channal" is absent or JSON null, which callers must tell
            // apart from an empty list.
            if (!jsonObj.isNull("channal")) {
                List<String> list = new ArrayList<>();
                // The text is split on commas and empty pieces are dropped, so "a,,b," gives [a,
                // b].
                for (String channal : jsonObj.optString("channal").split(",")) {
                    if (!StringUtil.isEmpty(channal)) {
                        list.add(channal);
                    }
                }
                result.channals = list;
            }
            // optInt gives 0 for a missing or non-numeric value and accepts numeric strings, so
            // "120" reads as 120.
            result.version_code_min = jsonObj.optInt("version_code_min");
            result.version_code_max = jsonObj.optInt("version_code_max");
            result.version_code = jsonObj.optInt("version_code");
            result.dlg_bg = jsonObj.optString("dlg_bg", null);
            result.url_icon = jsonObj.optString("url_icon", null);
        }
        return result;
    }
}
