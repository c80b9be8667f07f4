/*
 * Pixel sizes read from the display and from the framework's resources; each call reads them anew
 * and nothing is cached.
 */
package com.nortaria.sjgj.base.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen and status-bar sizes in pixels.
 */
public class ScreenSize {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Full height of the display, status bar included.
     */
    public static int getScreenHeightIncludeStatusBar(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the whole physical display, whereas resource metrics may leave
        // out system decorations.
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's own dimension by name; an id of 0 means it was not found, and 0
        // is returned then.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return 0;
    }
}
