/*
 * update returns at once without reading its arguments or touching any file. Calling it any number
 * of times therefore changes nothing, and the local config stays exactly as it was.
 */
package com.qihoo360.nettraffic.config;

import android.content.Context;

/**
 * Would refresh adjust_config.dat from the config server. The tree names no such server, so this
 * leaves the file as it is: AdjustPermissionChecker keeps reading the local copy or the asset.
 */
public class AdjustConfigUpdater {
    private final Context context;

    public AdjustConfigUpdater(Context context) {
        this.context = context;
    }

    public void update(boolean force, boolean wifiOnly, Object listener) {
    }
}
