package com.nortaria.sjgj.keep.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class SyncService extends Service {
    private static final Object object = new Object();
    private static SyncAdapter syncAdapter = null;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("SyncNortaria", "SyncService onCreate");
        // The adapter is static and shared across instances, so creation is guarded by one lock to
        // build it only once.
        synchronized (object) {
            if (syncAdapter == null)
                syncAdapter = new SyncAdapter(getApplicationContext());
        }
    }

    /** 返回syncAdapter对象的IBinder */
    @Override
    public IBinder onBind(Intent intent) {
        // Read without the lock; onCreate runs before onBind, so the adapter is normally set here.
        return syncAdapter != null ? syncAdapter.getSyncAdapterBinder() : null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
