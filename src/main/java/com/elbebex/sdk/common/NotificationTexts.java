/*
 * Looks a text up by key among the app's string resources at run time. A key without a resource
 * comes back as itself, so a missing text shows its key rather than failing.
 */
package com.elbebex.sdk.common;

import android.content.Context;

/**
 * The SDK's texts, kept as string resources under their keys.
 */
public class NotificationTexts {

    public static String getString(String key, Context context) {
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? key : context.getString(id);
    }
}
