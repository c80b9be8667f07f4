/*
 * Loads the intercepted-call list for the phone screen on a background thread and posts it to the
 * Handler with one fixed what code. Until the call log has been synced, it returns the lite list
 * from HIPDBManager and also starts a service to load the full call history. After the sync it
 * reads the stored phone list. Either way, initData must be called first so the view shows loading
 * until the handler ends it.
 */
package com.nortaria.sjgj.harassintercep.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nortaria.sjgj.harassintercep.model.HIPCallInfo;
import com.nortaria.sjgj.harassintercep.presenter.view.IRefreshView;
import com.nortaria.sjgj.harassintercep.utils.HIPDBManager;
import com.nortaria.sjgj.harassintercep.utils.HIPSpUtil;
import com.nortaria.sjgj.net.NetThreadManager;
import com.nortaria.sjgj.presenter.BasePresenter;

import java.util.List;

/**
 * 电话拦截名单
 */
public class HIPPhonePresenter extends BasePresenter<IRefreshView> {
    private Handler handler;
    private Context context;

    public HIPPhonePresenter(Activity activity, Handler handler, IRefreshView view) {
        super(activity, handler, view);
        this.handler = handler;
        this.context = activity.getBaseContext();
    }

    public void initData() {
        mView.startLoading();
        loadData();
    }

    public void loadData() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                List<HIPCallInfo> list;
                // On the first run the stored list is not yet filled, so a lite list is shown
                // while the service does the full load.
                if (!HIPSpUtil.isSyncCallLog(context)) {
                    list = HIPDBManager.getInstance(context).initLiteCallLogInfos();
                    Intent intent = new Intent();
                    // The service is addressed by explicit component, using this app's package and
                    // the class name as a string, so that string must match the service's actual
                    // class.
                    intent.setComponent(new ComponentName(context.getPackageName(), "com.nortaria.sjgj.service.CommonIntentService"));
                    intent.setAction("com.nortaria.sjgj.action_init_load_call_history");
                    // The service runs apart from this task, so the list posted below is the lite
                    // list, not the result of the full history load.
                    context.startService(intent);
                } else {
                    list = HIPDBManager.getInstance(context).loadHIPPhoneList();
                }
                // Both branches post the same what code, so the handler treats the lite list and
                // the full list alike.
                Message.obtain(handler, 69633, list).sendToTarget();
            }
        };
        NetThreadManager.getInstance().execute(task);
    }
}
