/*
 * The last tap time is one static value behind a synchronized check, so taps from any view count
 * against each other; the very first call returns false because the stored time starts at 0.
 */
package com.nortaria.sjgj.clean.deep.utils;

public class UIUtils {
    private static long lastClickTime;

    /** True when this call comes within 500 ms of the last one (a double tap). */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long delta = time - lastClickTime;
        lastClickTime = time;
        return delta > 0 && delta < 500;
    }
}
