/*
 * Starts HubService on screen-on and unlock broadcasts and ignores every other action, screen-off
 * included.
 */
package com.nortaria.sjgj.keep.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortaria.sjgj.service.HubService;

/**
 * Registered by the application for screen on, screen off and user present: when the screen comes
 * on or is unlocked, the main service is started again if it was killed.
 */
public class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent gives a null action, which matches neither constant, so nothing is
        // started.
        String action = intent == null ? null : intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            try {
                // Errors from startService are swallowed so that the broadcast still completes.
                context.startService(new Intent(context, HubService.class));
            } catch (SecurityException e) {
            } catch (Exception e) {
            }
        }
    }
}
