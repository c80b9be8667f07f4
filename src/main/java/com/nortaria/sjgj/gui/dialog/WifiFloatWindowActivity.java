/*
 * Static entry point only: each call builds a fresh FloatWindowDialog from the caller's context
 * and shows it, so nothing is kept between calls.
 */
package com.nortaria.sjgj.gui.dialog;

import android.content.Context;

/**
 * The rocket panel as the floating ball opens it. It is the same screen as FloatWindowDialog
 * (their bindings differ only in circularFillableLoaders), so it shows that dialog; the dialog's
 * overlay window type lets it open from the service.
 */
public class WifiFloatWindowActivity {

    public static void openRocketWindow(Context context) {
        new FloatWindowDialog(context).show();
    }
}
