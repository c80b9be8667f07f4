package com.nortaria.sjgj.keep.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.nortaria.sjgj.service.HubService;

public class WakeFulReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The wake lock taken here is held until HubService releases it; failures to start are
            // silently ignored.
            Intent serviceIntent = new Intent(context, HubService.class);
            startWakefulService(context, serviceIntent);
        } catch (SecurityException e) {
        } catch (Exception e) {
        }
    }
}
