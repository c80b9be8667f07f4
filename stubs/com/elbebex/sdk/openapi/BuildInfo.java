// Stand-in for the elbebex sdk openapi's BuildInfo (com.elbebex.sdk.openapi), which can't be had.
package com.elbebex.sdk.openapi;

public class BuildInfo {
    private static boolean sLogEnable;

    public static void setLogEnable(boolean enable) {
        sLogEnable = enable;
    }
}
