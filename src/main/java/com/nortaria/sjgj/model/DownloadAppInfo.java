/*
 * Holds the metadata of a downloadable app: its name, icon and download URLs, size, package and
 * version. Instances are usually built from JSON by the deserialize pair: the string overload
 * parses the text and delegates to the JSONObject overload, which copies each known key into the
 * matching field. Absent or null keys leave their fields null.
 */
package com.nortaria.sjgj.model;

import java.io.Serializable;
import java.net.URLDecoder;

import module.base.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadAppInfo implements Serializable {

    private static final long serialVersionUID = -3588355876249609235L;

    private String appName;
    private String appIconUrl;
    private String appDownloadUrl;
    private long appSize;
    private String pkgName;
    private String versionName;
    private String versionCode;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    /**
     * A null or empty string returns null without parsing, while malformed text throws
     * JSONException.
     */
    public static DownloadAppInfo deserialize(String json) throws JSONException {
        if (json != null && !json.isEmpty()) {
            return deserialize(new JSONObject(json));
        }

        return null;
    }

    public static DownloadAppInfo deserialize(JSONObject json) throws JSONException {
        // Also returns null for JSONObject.NULL or an object with no keys.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        DownloadAppInfo info = new DownloadAppInfo();

        // isNull is true both for a missing key and for an explicit JSON null.
        if (!json.isNull("appName")) {
            info.appName = json.optString("appName", null);
            if (!StringUtil.isEmpty(info.appName)) {
                // URL-decodes the name, so "My%20App" or "My+App" becomes "My App". A broken
                // percent sequence throws IllegalArgumentException.
                info.appName = URLDecoder.decode(info.appName);
            }
        }

        if (!json.isNull("appDownloadUrl")) {
            info.appDownloadUrl = json.optString("appDownloadUrl", null);
        }

        if (!json.isNull("pkgName")) {
            info.pkgName = json.optString("pkgName", null);
        }

        // The JSON key is "appIcon", not "appIconUrl".
        if (!json.isNull("appIcon")) {
            info.appIconUrl = json.optString("appIcon", null);
        }

        if (!json.isNull("versionName")) {
            info.versionName = json.optString("versionName", null);
        }

        // optString turns a numeric value into its text, so 12 is stored as "12".
        if (!json.isNull("versionCode")) {
            info.versionCode = json.optString("versionCode", null);
        }

        // A missing or non-numeric appSize becomes 0.
        info.appSize = json.optLong("appSize");

        return info;
    }

}
