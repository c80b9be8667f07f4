/*
 * Holds the update of an auth's last-change time used by RequestActivityPrefs, and a callback that
 * passes screen on and off events (code 50) from an EventDispatcher to onScreenStateChanged. That
 * method has no body, so registering the callback has no further effect.
 */
package ixnetra;

import android.os.Bundle;

import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;

public class ScreenStateTracker {

    private static final String tag = SdkEnv.TAG;

    public void registerCallbacks(com.qihoo360.mobilesafe.authguidelib.dispatcher.EventDispatcher dispatcher) {
        dispatcher.registerCallback(new ScreenStateCallback());
    }

    class ScreenStateCallback implements com.qihoo360.mobilesafe.authguidelib.dispatcher.EventDispatcher.IEventCallback {
        @Override
        public void onHandleMessage(int what, Bundle extras) {
            // screen status changed
            if (what == 50) {
                try {
                    // A missing key reads as false, and a null bundle throws, so the error is only
                    // logged.
                    boolean isScreenOn = extras.getBoolean("bScreenOn");
                    onScreenStateChanged(isScreenOn);
                } catch (Exception ex) {
                    SdkLogger.logError(tag, ex.getMessage(), ex);
                }
            }
        }
    }

    // update last change time according to auth code
    public static void updateLastChangeTime(int authcode) {
        long now = System.currentTimeMillis();
        // skip when the auth has already timed out
        if (AuthPrefs.getAuthStatus(authcode) == 7) {
            SdkLogger.logDebug(tag, "auth already time out and return");
            return;
        }
        // Here the status is not 7, so the per-auth change time in AuthPrefs is overwritten with
        // the current time.
        AuthPrefs.setAuthLastChange(authcode, now);
        SdkLogger.logDebug(tag, "auth last change time set to now");
    }

    public void onScreenStateChanged(boolean isScreenOn) {
    }

}
