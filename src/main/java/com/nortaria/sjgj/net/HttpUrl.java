/*
 * Holds the request addresses as static strings. URL_APP_CONFIG and URL_FEEDBACK are not final, so
 * code can reassign them at run time and every later reader sees the new value; the rest are
 * constants.
 */
package com.nortaria.sjgj.net;

/**
 * Server addresses. All hosts are placeholders.
 */
public class HttpUrl {
    // %s: the app's version code; a setting: tests point it at a local server
    public static String URL_APP_CONFIG = "http://app.api-host.example/app/config/%s.json";
    public static final String URL_GET_MP = "http://app.api-host.example/app/mp.sec";
    public static final String URL_GAME_BOX_MAIN = "http://h5back.gamebox.example/index_new.html";
    // a setting: tests point it at a local server
    public static String URL_FEEDBACK = "http://app.api-host.example/app/fa.sec";
    public static final String URL_FREE_WIFI_DOWNLOAD = "http://app.wifi-key.example/download.html";
}
