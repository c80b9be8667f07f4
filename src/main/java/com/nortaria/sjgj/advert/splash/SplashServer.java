/*
 * Holds the fixed URL that splash ad requests are sent to and returns it through one static
 * getter.
 */
package com.nortaria.sjgj.advert.splash;

/**
 * Where splash ads are requested: the RTB content endpoint (placeholder host).
 */
public class SplashServer {
    private static final String SPLASH_HOST = "http://obs.ad-host.example/content";

    public static String getSplashHost() {
        return SPLASH_HOST;
    }
}
