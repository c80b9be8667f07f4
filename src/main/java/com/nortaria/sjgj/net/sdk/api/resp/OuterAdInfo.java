/*
 * Turns one ad object from JSON into a serializable record: text fields, a package name and
 * checksum, lists of image and tracking URLs, a size and an expiry time. OuterAdInfoList calls the
 * String overload once per element of its ads array. RecommandADInfo.convertAdInfo later copies
 * selected fields, taking only the first entry of each URL list. The JSONObject overload returns
 * null for a null, JSON-null or empty object, and the String overload returns null for a null or
 * empty string.
 */
package com.nortaria.sjgj.net.sdk.api.resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OuterAdInfo implements Serializable {

    private static final long serialVersionUID = 5843238692071681796L;

    /**
     * template, ad_type, landing_page_url, adid and deeplink_url are filled by deserialize but not
     * copied by RecommandADInfo.convertAdInfo.
     */
    public String template;
    public String ad_type;
    public String landing_page_url;


    public String adid;
    public String deeplink_url;
    public String download_url;


    public String title;
    public String content;

    public String pkg_name;
    public String apk_md5;

    /**
     * The first entry is used as the app icon by RecommandADInfo.convertAdInfo.
     */
    public List<String> image_urls;



    /**
     * Each list stays null when its key is absent or JSON null, and is an empty list when the key
     * holds an empty array. Callers therefore check both null and size, as convertAdInfo does.
     */
    public List<String> click_urls;
    public List<String> show_urls;
    public List<String> inview_urls;
    public List<String> download_urls;
    public List<String> downloaded_urls;
    public List<String> installed_urls;
    public List<String> deeplink_click_urls;

    /**
     * Both default to 0 when absent. convertAdInfo stores apk_size as decimal text and
     * expiration_time unchanged.
     */
    public long apk_size;
    public long expiration_time;

    public static OuterAdInfo deserialize(final JSONObject jsonObj) throws JSONException {
        OuterAdInfo result = null;
        if (null != jsonObj && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            result = new OuterAdInfo();

            // Each string field is set only for a present, non-null key; otherwise it keeps its
            // null default.
            if (!jsonObj.isNull("template")) {
                result.template = jsonObj.optString("template", null);
            }

            if (!jsonObj.isNull("ad_type")) {
                result.ad_type = jsonObj.optString("ad_type", null);
            }

            if (!jsonObj.isNull("landing_page_url")) {
                result.landing_page_url = jsonObj.optString("landing_page_url", null);
            }

            if (!jsonObj.isNull("adid")) {
                // A non-string value is stored as its text, so a numeric adid 12 becomes "12".
                result.adid = jsonObj.optString("adid", null);
            }

            if (!jsonObj.isNull("deeplink_url")) {
                result.deeplink_url = jsonObj.optString("deeplink_url", null);
            }
            if (!jsonObj.isNull("download_url")) {
                result.download_url = jsonObj.optString("download_url", null);
            }

            if (!jsonObj.isNull("title")) {
                result.title = jsonObj.optString("title", null);
            }

            if (!jsonObj.isNull("content")) {
                result.content = jsonObj.optString("content", null);
            }

            if (!jsonObj.isNull("pkg_name")) {
                result.pkg_name = jsonObj.optString("pkg_name", null);
            }
            if (!jsonObj.isNull("apk_md5")) {
                result.apk_md5 = jsonObj.optString("apk_md5", null);
            }
            // Elements are copied in array order, so index 0 of the JSON array becomes index 0 of
            // the list, which is the entry convertAdInfo picks.
            if(!jsonObj.isNull("image_urls")){
                JSONArray image_urls = jsonObj.optJSONArray("image_urls");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < image_urls.length(); i++) {
                    list.add(image_urls.getString(i));
                }
                result.image_urls = list;
            }

            // The click, show, in-view, download, downloaded, installed and deeplink-click lists
            // all follow this same copy loop, each reading the key of the same name.
            if(!jsonObj.isNull("click_urls")){
                JSONArray click_urls = jsonObj.optJSONArray("click_urls");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < click_urls.length(); i++) {
                    list.add(click_urls.getString(i));
                }
                result.click_urls = list;
            }

            if(!jsonObj.isNull("show_urls")){
                JSONArray show_urls = jsonObj.optJSONArray("show_urls");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < show_urls.length(); i++) {
                    list.add(show_urls.getString(i));
                }
                result.show_urls = list;
            }

            if(!jsonObj.isNull("inview_urls")){
                JSONArray inview_urls = jsonObj.optJSONArray("inview_urls");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < inview_urls.length(); i++) {
                    list.add(inview_urls.getString(i));
                }
                result.inview_urls = list;
            }


            if(!jsonObj.isNull("download_urls")){
                JSONArray download_urls = jsonObj.optJSONArray("download_urls");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < download_urls.length(); i++) {
                    list.add(download_urls.getString(i));
                }
                result.download_urls = list;
            }

            if(!jsonObj.isNull("downloaded_urls")){
                JSONArray downloaded_urls = jsonObj.optJSONArray("downloaded_urls");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < downloaded_urls.length(); i++) {
                    list.add(downloaded_urls.getString(i));
                }
                result.downloaded_urls = list;
            }

            if(!jsonObj.isNull("installed_urls")){
                JSONArray installed_urls = jsonObj.optJSONArray("installed_urls");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < installed_urls.length(); i++) {
                    list.add(installed_urls.getString(i));
                }
                result.installed_urls = list;
            }

            if(!jsonObj.isNull("deeplink_click_urls")){
                JSONArray deeplink_click_urls = jsonObj.optJSONArray("deeplink_click_urls");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < deeplink_click_urls.length(); i++) {
                    list.add(deeplink_click_urls.getString(i));
                }
                result.deeplink_click_urls = list;
            }

            // optLong yields 0 for a missing key and converts numeric text, so "2048" becomes
            // 2048.
            result.apk_size = jsonObj.optLong("apk_size");
            result.expiration_time = jsonObj.optLong("expiration_time");
        }
        return result;
    }

    /**
     * Malformed text makes the JSONObject constructor throw JSONException, which reaches the
     * caller. OuterAdInfoList goes through this path for every ads element.
     */
    public static OuterAdInfo deserialize(final String jsonStr) throws JSONException {
        if (null != jsonStr && !jsonStr.isEmpty()) {
            final JSONObject jsonObj = new JSONObject(jsonStr);
            return deserialize(jsonObj);
        } else {
            return null;
        }
    }
}
