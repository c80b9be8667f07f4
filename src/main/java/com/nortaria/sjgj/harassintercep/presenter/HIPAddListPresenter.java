/*
 * Loads the source list a user picks entries from when adding to a list: call history, contacts or
 * SMS history, chosen by listType. initData puts the view into its loading state and queues the
 * query on the NetThreadManager executor. The result goes back to the Handler as a Message whose
 * what code marks the list kind and whose obj is the list. The handler's owner must match those
 * codes and end the loading state, since this class never calls the view again.
 */
package com.nortaria.sjgj.harassintercep.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nortaria.sjgj.harassintercep.model.HIPCallLogInfo;
import com.nortaria.sjgj.harassintercep.model.HIPContactInfo;
import com.nortaria.sjgj.harassintercep.model.HIPSMSMessage;
import com.nortaria.sjgj.harassintercep.presenter.view.IRefreshView;
import com.nortaria.sjgj.harassintercep.utils.HIPDBManager;
import com.nortaria.sjgj.net.NetThreadManager;
import com.nortaria.sjgj.presenter.BasePresenter;

import java.util.List;

public class HIPAddListPresenter extends BasePresenter<IRefreshView> {
    private Handler handler;
    private Context context;
    /**
     * Set once in the constructor; it chooses which query loadData runs.
     */
    private int listType = 0;


    public HIPAddListPresenter(Activity activity, Handler handler, int listType, IRefreshView view) {
        super(activity, handler, view);
        this.handler = handler;
        // The base context is kept for the database calls that run on the worker thread.
        this.context = activity.getBaseContext();
        this.listType = listType;
    }

    public void initData() {
        // Loading is shown on the caller's thread before the task is queued, so the view is
        // already in its loading state while the query runs.
        mView.startLoading();
        loadData();
    }

    private void loadData() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // 16: call log, 18: contacts, 17 and 19: sms history
                if (listType == 16) {
                    List<HIPCallLogInfo> list = HIPDBManager.getInstance(context).loadCallHistoryList();
                    // sendToTarget delivers the message on the handler's looper thread, so the
                    // list reaches the UI on that thread.
                    Message.obtain(handler, 69648, list).sendToTarget();
                } else if (listType == 18) {
                    List<HIPContactInfo> list = HIPDBManager.getInstance(context).loadContacts();
                    Message.obtain(handler, 69652, list).sendToTarget();
                } else if (listType == 17) {
                    List<HIPSMSMessage> list = HIPDBManager.getInstance(context).loadSmsHistory();
                    Message.obtain(handler, 69650, list).sendToTarget();
                } else if (listType == 19) {
                    List<HIPSMSMessage> list = HIPDBManager.getInstance(context).loadSmsHistory();
                    Message.obtain(handler, 69650, list).sendToTarget();
                }
            }
        };
        // The query runs on the executor rather than on the calling thread.
        NetThreadManager.getInstance().execute(task);
    }
}
