/*
 * onCreate registers for default-preference changes, applies both overlay settings and shows the
 * main notification. Later preference edits re-run the matching update, and onDestroy undoes the
 * listener, the ticker and the windows. The speed ticker runs on the main looper, so refreshSpeed
 * and the window calls all happen on the main thread.
 */
package com.nortaria.sjgj.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.support.v7.preference.PreferenceManager;

import com.nortaria.sjgj.base.util.PermissionUtil;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.common.FunctionDebug;
import com.nortaria.sjgj.common.PrefrencesKey;
import com.nortaria.sjgj.manager.FloatWindowManager;
import com.nortaria.sjgj.manager.TrafficFloatWindow;
import com.nortaria.sjgj.utils.TrackUtil;
import com.nortaria.sjgj.utils.WifiNotifyManager;

/**
 * The app's main background service, started by the application and by the keep-alive entries
 * (job, wakeful receiver, screen receiver, account sync). It posts the resident main notification
 * and hosts the traffic speed window and the floating ball.
 */
public class HubService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Ticker period in milliseconds; refreshSpeed scales by it to get bytes per second.
     */
    private static final long SPEED_INTERVAL = 1000;

    private TrafficFloatWindow trafficFloatWindow;
    private FloatWindowManager floatWindowManager;
    private SharedPreferences defaultPrefs;
    private final Handler speedHandler = new Handler(Looper.getMainLooper());
    /**
     * -1 means no earlier sample, so the first tick after a restart shows 0.
     */
    private long lastTotalBytes = -1;

    private final Runnable speedRunnable = new Runnable() {
        @Override
        public void run() {
            refreshSpeed();
            // Reposting itself keeps the ticker going until removeCallbacks stops it.
            speedHandler.postDelayed(this, SPEED_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Throttled beacon: sent at most once per window, remembered in "ShareScheduler".
        SharedPreferences preferences = getSharedPreferences("ShareScheduler", MODE_PRIVATE);
        TrackUtil._Track_MainService(preferences);

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // SharedPreferences holds its listeners weakly; here the listener is the service itself,
        // so it stays registered for the service's life.
        defaultPrefs.registerOnSharedPreferenceChangeListener(this);
        updateTrafficWindow();
        updateFloatBall();
        WifiNotifyManager.getInstance(getApplicationContext()).showMainNotify();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Releases the wake lock that WakeFulReceiver took for this start (no-op for other starts).
        if (intent != null) {
            // START_STICKY restarts can deliver a null intent, hence the null check before
            // releasing the wake lock.
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
        updateFloatBall();
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (PrefrencesKey.KEY_TRAFFIC_FLOAT_WINDOW.equals(key)) {
            updateTrafficWindow();
        } else if ("preference_floating_window".equals(key)) {
            // updateFloatBall only ever creates the ball, so switching this setting off does not
            // remove a ball already shown.
            updateFloatBall();
        }
    }

    /** The floating ball comes up once the overlay is allowed and its setting is on. */
    private void updateFloatBall() {
        // A non-null floatWindowManager prevents a second ball; the setting defaults to on only
        // below LOLLIPOP.
        if (floatWindowManager == null && FunctionDebug.FLOAT_WINDOW_SHOW
                && PermissionUtil.isFloatWindowEnabled(this) && defaultPrefs.getBoolean("preference_floating_window",
                Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
            floatWindowManager = new FloatWindowManager(this);
        }
    }

    /** Shows the speed window while its setting is on, refreshing it every second. */
    private void updateTrafficWindow() {
        boolean on = defaultPrefs.getBoolean(PrefrencesKey.KEY_TRAFFIC_FLOAT_WINDOW, false)
                && PermissionUtil.isFloatWindowEnabled(this);
        // Pending ticks are dropped first, so repeated calls never run two tickers at once.
        speedHandler.removeCallbacks(speedRunnable);
        if (on) {
            if (trafficFloatWindow == null) {
                trafficFloatWindow = new TrafficFloatWindow(this);
            }
            trafficFloatWindow.show();
            // Resetting the sample makes the first tick after showing read 0 instead of a jump
            // across the time the window was hidden.
            lastTotalBytes = -1;
            // Running it directly draws at once and then schedules the next tick.
            speedRunnable.run();
        } else if (trafficFloatWindow != null) {
            trafficFloatWindow.hide();
        }
    }

    /** Bytes received and sent since the last tick, per second. */
    private void refreshSpeed() {
        long total = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        // A counter that drops, such as after a reset, shows 0 rather than a negative speed. For
        // example, totals of 5,000,000 then 5,204,800 give 204,800 bytes per second.
        if (lastTotalBytes >= 0 && total >= lastTotalBytes) {
            long perSecond = (total - lastTotalBytes) * 1000 / SPEED_INTERVAL;
            trafficFloatWindow.refreshSpeed(WifiFormatUtils.getTrafficSpeed(perSecond));
        } else {
            trafficFloatWindow.refreshSpeed(WifiFormatUtils.getTrafficSpeed(0));
        }
        lastTotalBytes = total;
    }

    @Override
    public void onDestroy() {
        // The listener and ticker are removed before the windows are destroyed, so no callback
        // reaches a torn-down view.
        defaultPrefs.unregisterOnSharedPreferenceChangeListener(this);
        speedHandler.removeCallbacks(speedRunnable);
        if (trafficFloatWindow != null) {
            trafficFloatWindow.onDestroy();
        }
        if (floatWindowManager != null) {
            floatWindowManager.onDestroy();
            if (FloatWindowManager.mHubDisposable != null) {
                FloatWindowManager.mHubDisposable.dispose();
            }
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Used only as a started service; a null binder means clients cannot bind to it.
        return null;
    }
}
