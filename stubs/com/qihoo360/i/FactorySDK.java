package com.qihoo360.i;

import android.os.IBinder;

/**
 * Stand-in for the plugin host's binder lookup. The host serves the binders of installed plugins;
 * no plugin (the SMS engine "qsms" among them) can be had, so there is none to give.
 */
public class FactorySDK {

    public static IBinder query(String plugin, String binder) {
        return null;
    }
}
