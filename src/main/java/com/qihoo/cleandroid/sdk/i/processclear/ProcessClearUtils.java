/*
 * Screen helper that answers the sign-in question by asking the AccountWhitelist singleton about
 * the package; a null result means unknown.
 */
package com.qihoo.cleandroid.sdk.i.processclear;

import android.content.Context;

/**
 * Process helpers for the screens.
 */
public class ProcessClearUtils {

    /**
     * Whether the app's account is signed in: true/false for the apps the account rules cover,
     * null (unknown) for the others.
     */
    public static Boolean isLogin(Context context, String packageName) {
        return AccountWhitelist.getInstance(context).isWhitelisted(packageName);
    }
}
