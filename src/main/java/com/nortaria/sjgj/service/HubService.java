package com.nortaria.sjgj.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.nortaria.sjgj.utils.TrackUtil;

/**
 * The app's main background service, started by the application and by the keep-alive entries
 * (job, wakeful receiver, screen receiver, account sync).
 */
public class HubService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // Throttled beacon: sent at most once per window, remembered in "ShareScheduler".
        SharedPreferences preferences = getSharedPreferences("ShareScheduler", MODE_PRIVATE);
        TrackUtil._Track_MainService(preferences);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Releases the wake lock that WakeFulReceiver took for this start (no-op for other starts).
        if (intent != null) {
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
