// Stand-in for the elbebex sdk's build switches, com.elbebex.sdk.build.Builder, which can't be had.
package com.elbebex.sdk.build;

public class Builder {
    private static boolean sDebuggable;
    private static boolean sLogEnable;

    public static void setDebuggable(boolean debuggable) {
        sDebuggable = debuggable;
    }

    public static void setLogEnable(boolean logEnable) {
        sLogEnable = logEnable;
    }
}
