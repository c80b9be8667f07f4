package com.nortaria.sjgj.harassintercep.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.nortaria.sjgj.common.HIPParamters;
import com.nortaria.sjgj.harassintercep.model.HIPCallInfo;
import com.nortaria.sjgj.harassintercep.utils.HIPDBManager;
import com.nortaria.sjgj.harassintercep.utils.HIPUserListManager;
import com.nortaria.sjgj.harassintercep.view.HIPCallInfoView;

import module.base.utils.StringUtil;

/**
 * Watches the phone state. A ringing call from a stranger is looked up through the block SDK:
 * intercepted when it is to be, else its location and mark are shown in the caller-ID window
 * until the call ends.
 */
public class HIPPhoneStateReceiver extends BroadcastReceiver {
    private static HIPCallInfoView callInfoView;

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            onRinging(context.getApplicationContext(), intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            closeWindow();
        }
    }

    private void onRinging(Context context, String number) {
        if (StringUtil.isEmpty(number) || HIPDBManager.getInstance(context).isInContacts(number)) {
            return;
        }
        HIPCallInfo info = HIPUserListManager.getInstance().getCallMarkInfo(number);
        HIPParamters.HIP_REASON reason = HIPInterceptor.checkCall(context, info);
        if (reason != null) {
            HIPInterceptor.interceptCall(context, info, reason);
            return;
        }
        showWindow(context, info);
    }

    private static void showWindow(Context context, HIPCallInfo info) {
        // a new call gets a new window
        closeWindow();
        try {
            callInfoView = new HIPCallInfoView((WindowManager) context.getSystemService(Context.WINDOW_SERVICE), context);
            callInfoView.setCallResult(info);
            callInfoView.show();
        } catch (RuntimeException e) {
            // no overlay permission
            e.printStackTrace();
            callInfoView = null;
        }
    }

    private static void closeWindow() {
        if (callInfoView != null) {
            try {
                callInfoView.hide();
                callInfoView.destory();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            callInfoView = null;
        }
    }
}
