/*
 * Service whose only logic is the start decision in onStartCommand, driven by the shared static
 * flag sShouldStopService; binding is refused.
 */
package com.nortaria.sjgj.keep.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keep-alive service. The app clears sShouldStopService at start; while it is clear the service
 * asks to be restarted, once set it stops itself.
 */
public class WorkService extends Service {
    /**
     * Read only in onStartCommand, so setting it does not stop a running instance until the next
     * start request.
     */
    public static boolean sShouldStopService;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (sShouldStopService) {
            stopSelf();
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
