/*
 * Splits strings built by SplashAdInfo.convertAdInfo back into their separate URLs.
 */
package com.nortaria.sjgj.advert.splash;

import android.text.TextUtils;

import java.util.ArrayList;

public class SplashAdUtils {
    public static final String TAG = "SplashAd";
    public static final String URL_SPLITER = "%URL_SPLITER%";

    /**
     * Empty pieces are dropped: "a%URL_SPLITER%%URL_SPLITER%b" gives [a, b], a trailing marker
     * adds nothing, and null or "" gives an empty list.
     */
    public static ArrayList<String> getUrlsFromString(String urls) {
        ArrayList<String> result = new ArrayList<>();

        while (!TextUtils.isEmpty(urls)) {
            int spliterOffset = urls.indexOf(URL_SPLITER);
            if (spliterOffset >= 0) {
                String url = urls.substring(0, spliterOffset);
                if (!TextUtils.isEmpty(url)) {
                    result.add(url);
                }

                urls = urls.substring(spliterOffset + URL_SPLITER.length());
            } else {
                result.add(urls);
                break;
            }
        }

        return result;
    }
}
