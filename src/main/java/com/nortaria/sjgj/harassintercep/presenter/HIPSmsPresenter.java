/*
 * Loads blocked SMS messages a page at a time on a background thread and posts each page to the
 * Handler with one fixed what code. initData shows loading and asks for the first page of 30 rows.
 */
package com.nortaria.sjgj.harassintercep.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nortaria.sjgj.harassintercep.model.HIPBadSMSMessage;
import com.nortaria.sjgj.harassintercep.presenter.view.IRefreshView;
import com.nortaria.sjgj.harassintercep.utils.HIPDBManager;
import com.nortaria.sjgj.net.NetThreadManager;
import com.nortaria.sjgj.presenter.BasePresenter;

import java.util.List;

/**
 * 短信拦截
 */
public class HIPSmsPresenter extends BasePresenter<IRefreshView> {
    private Handler handler;
    private Context context;

    public HIPSmsPresenter(Activity activity, Handler handler, IRefreshView view) {
        super(activity, handler, view);
        this.handler = handler;
        this.context = activity.getBaseContext();
    }

    public void initData() {
        mView.startLoading();
        // The first load asks for page 1 with 30 rows.
        loadData(1, 30);
    }

    /**
     * Each call posts its own message with the same what code, so the handler must decide whether
     * a page replaces the list or is appended to it.
     */
    public void loadData(final int page, final int pageSize) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                List<HIPBadSMSMessage> list = HIPDBManager.getInstance(context).loadHIPSmsList(page, pageSize);
                Message.obtain(handler, 69635, list).sendToTarget();
            }
        };
        NetThreadManager.getInstance().execute(task);
    }

}
