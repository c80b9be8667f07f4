/*
 * Reacts to phone-state broadcasts in two steps that share static fields, so their state carries
 * from one broadcast to the next whichever receiver instance handles it. On ringing, a number that
 * is neither empty nor a contact is looked up, then either intercepted or shown in the caller-ID
 * window; only a shown call is remembered in ringingCall. On idle, the caller-ID window is closed,
 * and the remembered call, if it has no mark type and no trade name, gets the mark panel. At most
 * one caller-ID window and one mark panel exist at a time.
 */
package com.nortaria.sjgj.harassintercep.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nortaria.sjgj.base.util.LocalUtils;

import com.nortaria.sjgj.common.HIPParamters;
import com.nortaria.sjgj.harassintercep.event.EventCloseWindow;
import com.nortaria.sjgj.harassintercep.model.HIPCallInfo;
import com.nortaria.sjgj.harassintercep.utils.HIPDBManager;
import com.nortaria.sjgj.harassintercep.utils.HIPUserListManager;
import com.nortaria.sjgj.harassintercep.view.HIPCallInfoView;
import com.nortaria.sjgj.harassintercep.view.HIPMarkView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import module.base.utils.StringUtil;

import alnezo.CallBlockManager;

/**
 * Watches the phone state. A ringing call from a stranger is looked up through the block SDK:
 * intercepted when it is to be, else its location and mark are shown in the caller-ID window
 * until the call ends. After a call from a stranger nobody has marked, a panel offers to mark it.
 */
public class HIPPhoneStateReceiver extends BroadcastReceiver {
    /**
     * The caller-ID overlay of the current ringing call; null whenever none is on screen or adding
     * it failed.
     */
    private static HIPCallInfoView callInfoView;
    /**
     * Set only after the caller-ID window is shown, so intercepted calls, contacts and calls whose
     * window failed never reach the mark panel.
     */
    private static HIPCallInfo ringingCall;
    /**
     * The open mark panel; a new panel closes the previous one before taking its place.
     */
    private static MarkWindow markWindow;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (CallBlockManager.getInstance().getCallBlock() == null) {
            // the block SDK has not started (its licence check refused it): nothing is intercepted
            return;
        }
        // Any other state, such as offhook, matches neither branch, so answering a call leaves the
        // caller-ID window up until the phone goes idle.
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            onRinging(context.getApplicationContext(), intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            closeWindow();
            // The call is taken and the field cleared before use, so a repeated idle broadcast
            // finds null and opens no second panel.
            HIPCallInfo call = ringingCall;
            ringingCall = null;
            // Example: a stranger whose lookup came back with no mark type and no trade name gets
            // the panel; a number that already carries either one does not.
            if (call != null && StringUtil.isEmpty(call.markType) && StringUtil.isEmpty(call.tradeName)) {
                showMarkWindow(context.getApplicationContext(), call);
            }
        }
    }

    private void onRinging(Context context, String number) {
        // Cleared first so a call from an earlier ringing that never reached idle cannot be
        // offered for marking after this one.
        ringingCall = null;
        if (StringUtil.isEmpty(number) || HIPDBManager.getInstance(context).isInContacts(number)) {
            return;
        }
        HIPCallInfo info = HIPUserListManager.getInstance().getCallMarkInfo(number);
        // A non-null reason means the call is to be blocked; the caller-ID window is then never
        // shown for it.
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
            // Stored only after show() returns, so a failure in the try leaves ringingCall null
            // and no panel follows.
            ringingCall = info;
        } catch (RuntimeException e) {
            // no overlay permission
            e.printStackTrace();
            callInfoView = null;
        }
    }

    private static void closeWindow() {
        if (callInfoView != null) {
            try {
                // Failures while tearing down are printed and ignored; the field is still cleared
                // below, so the next call never reuses a broken view.
                callInfoView.hide();
                callInfoView.destory();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            callInfoView = null;
        }
    }

    private static void showMarkWindow(Context context, HIPCallInfo info) {
        if (markWindow != null) {
            // close() also unregisters the old panel from EventBus, so only the newest panel
            // answers EventCloseWindow.
            markWindow.close();
        }
        try {
            markWindow = new MarkWindow(context, info);
        } catch (RuntimeException e) {
            // no overlay permission
            e.printStackTrace();
            markWindow = null;
        }
    }

    /** The mark panel in a window of its own, closed when it posts EventCloseWindow. */
    public static final class MarkWindow {
        private final WindowManager windowManager;
        private final HIPMarkView view;

        /**
         * The view is added before the panel registers with EventBus, so when addView throws, the
         * panel was never registered and showMarkWindow just drops it.
         */
        MarkWindow(Context context, HIPCallInfo info) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            view = new HIPMarkView(context);
            view.setCallResult(info);
            view.rendarMarkUnknownNumberUI();
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    LocalUtils.getFloatWindowType(), WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
            // A full-width strip at the bottom; FLAG_NOT_TOUCH_MODAL passes touches outside it to
            // the windows behind.
            params.gravity = Gravity.BOTTOM;
            windowManager.addView(view, params);
            EventBus.getDefault().register(this);
        }

        /**
         * Delivered on the main thread, where the window manager calls in close() must run.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onClose(EventCloseWindow event) {
            close();
        }

        void close() {
            EventBus.getDefault().unregister(this);
            // Removing only an attached view keeps a second close from failing.
            if (view.getParent() != null) {
                windowManager.removeView(view);
            }
            // The static is cleared only while it still points at this panel, so a stale panel
            // closing late does not drop a newer one.
            if (markWindow == this) {
                markWindow = null;
            }
        }
    }
}
