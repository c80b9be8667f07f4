/*
 * Reacts to screen and connectivity callbacks from ScreenReceiverManager by starting a new thread
 * for each stat task, so the callback itself returns at once.
 */
package alnezo;

import android.content.Context;

/**
 * Listens for screen and network changes for the statistics SDK: coming online or screen on
 * starts an upload when data is waiting; screen off sends what is there.
 */
public class LocationRefresher implements ScreenReceiverManager.ScreenListener {
    final Context context;

    public LocationRefresher(Context context) {
        // The application context is kept so this long-lived listener does not hold an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onConnectivityChange(boolean connected, int networkType) {
        if (connected) {
            new Thread(new DelayedStatTask(this)).start();
        }
    }

    @Override
    public void onScreenOn(boolean connected, int networkType) {
        // The foreground flag is set before the connectivity check, so it changes even when
        // offline.
        StatAgent.foreground = true;
        if (connected) {
            new Thread(new DelayedStatTask(this)).start();
        }
    }

    @Override
    public void onScreenOff(boolean connected, int networkType) {
        // A flush thread starts on every screen off, with or without a network.
        new Thread(new StatFlushTask(this)).start();
    }
}
