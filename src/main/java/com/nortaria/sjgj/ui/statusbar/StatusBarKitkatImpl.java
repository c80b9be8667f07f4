/*
 * Gives the status bar height by passing the call to CommonUtils.
 */
package com.nortaria.sjgj.ui.statusbar;

import android.content.Context;

import com.qihoo360.mobilesafe.ui.common.utils.CommonUtils;

/**
 * Status bar metrics.
 */
public class StatusBarKitkatImpl {

    public static int getStatusBarHeight(Context context) {
        return CommonUtils.getStatusBarHeight(context);
    }
}
