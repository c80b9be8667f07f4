package com.nortaria.sjgj.keep.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class AuthenticatorService extends Service {
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("SyncNortaria", "AuthenticatorService onCreate");
        authenticator = new Authenticator(this);
    }

    /** 返回Authenticator对象的IBinder */
    @Override
    public IBinder onBind(Intent intent) {
        // Null only if onBind runs before onCreate; returning null means the system gets no binder
        // and cannot reach the authenticator.
        return authenticator != null ? authenticator.getIBinder() : null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
