// Stand-in for the elbebex sdk openapi's WkAPIFactory (com.elbebex.sdk.openapi), which can't be
// had. There is no API server behind it: init keeps the app id and channel it is given.
package com.elbebex.sdk.openapi;

import android.content.Context;

public class WkAPIFactory {
    private static Context sContext;
    private static String sAppId;
    private static String sChannel;

    public static void init(Context context, String appId, String channel) {
        sContext = context == null ? null : context.getApplicationContext();
        sAppId = appId;
        sChannel = channel;
    }
}
