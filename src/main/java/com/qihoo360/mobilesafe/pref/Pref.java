/*
 * Opens a private SharedPreferences file by name for the given context; every call asks the
 * context again and nothing is cached here.
 */
package com.qihoo360.mobilesafe.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The host's preference store, used by the auth guide when it does not run as an SDK.
 */
public class Pref {

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
