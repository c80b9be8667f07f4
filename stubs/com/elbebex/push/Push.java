// Stand-in for the elbebex push SDK's Push (com.elbebex.push), which can't be had. There is no
// push server: once started, it receives a message on this machine as the broadcast
// ACTION_RECEIVE with the message text in EXTRA_MESSAGE (on a device:
// adb shell am broadcast -a com.elbebex.push.RECEIVE --es message '<json>'), and hands each one
// to the app's own receiver of ACTION_MESSAGE, as the SDK delivers what its server pushes.
package com.elbebex.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class Push {
    public static final String ACTION_RECEIVE = "com.elbebex.push.RECEIVE";
    public static final String ACTION_MESSAGE = "com.elbebex.push.MESSAGE";
    public static final String EXTRA_MESSAGE = "message";

    private static PushOption sOption;

    public static void start(Context context, PushOption option) {
        sOption = option;
        final Context app = context.getApplicationContext();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                app.sendBroadcast(new Intent(ACTION_MESSAGE).setPackage(app.getPackageName())
                        .putExtra(EXTRA_MESSAGE, intent.getStringExtra(EXTRA_MESSAGE)));
            }
        }, new IntentFilter(ACTION_RECEIVE));
    }
}
