// Stand-in for the elbebex push SDK's Push (com.elbebex.push), which can't be had. There is no
// push server: start records the options it was started with.
package com.elbebex.push;

import android.content.Context;

public class Push {
    private static PushOption sOption;

    public static void start(Context context, PushOption option) {
        sOption = option;
    }
}
