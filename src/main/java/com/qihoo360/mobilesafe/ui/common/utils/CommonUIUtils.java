/*
 * Static dp and sp to pixel conversions; dp is delegated.
 */
package com.qihoo360.mobilesafe.ui.common.utils;

import android.content.Context;

/**
 * Unit conversions of the widget library; dip2px is CommonUtils.dip2px.
 */
public class CommonUIUtils {

    public static int dip2px(Context context, float dip) {
        return CommonUtils.dip2px(context, dip);
    }

    public static int sp2px(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10sp at scaledDensity 2.75
        // gives 27.5 + 0.5, which becomes 28.
        return (int) (sp * scale + 0.5f);
    }
}
