/*
 * Prefers the http.agent system property and builds a browser-style string only when that property
 * is missing or empty.
 */
package com.qihoo360.common.net;

import android.os.Build;

import java.util.Locale;

/**
 * The User-Agent the HTTP helpers send: the platform's own, or one made from the build.
 */
public class UserAgent {

    public static String getCurrentUserAgent() {
        String agent = System.getProperty("http.agent");
        if (agent != null && agent.length() > 0) {
            return agent;
        }
        Locale locale = Locale.getDefault();
        // Lowercasing with Locale.US keeps the country code independent of the device locale's
        // case rules; for example, US gives en-us, and an empty country leaves just en-.
        return "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; "
                + locale.getLanguage() + "-" + locale.getCountry().toLowerCase(Locale.US) + "; "
                + Build.MODEL + " Build/" + Build.ID + ")";
    }
}
