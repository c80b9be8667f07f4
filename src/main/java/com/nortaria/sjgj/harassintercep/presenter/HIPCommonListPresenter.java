/*
 * Loads one of the user-managed lists, black list, white list or keywords, chosen by listType.
 * initData shows loading and then queues the query on the NetThreadManager executor. The result is
 * posted to the Handler as a Message: the what code marks the list and obj holds the list. The
 * handler has to match the code and end loading.
 */
package com.nortaria.sjgj.harassintercep.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nortaria.sjgj.harassintercep.model.HIPBlackUserInfo;
import com.nortaria.sjgj.harassintercep.model.HIPKeywordInfo;
import com.nortaria.sjgj.harassintercep.model.HIPWhiteUserInfo;
import com.nortaria.sjgj.harassintercep.presenter.view.IRefreshView;
import com.nortaria.sjgj.harassintercep.utils.HIPDBManager;
import com.nortaria.sjgj.harassintercep.utils.HIPUserListManager;
import com.nortaria.sjgj.net.NetThreadManager;
import com.nortaria.sjgj.presenter.BasePresenter;

import java.util.List;

/**
 * 公用名单查询
 */
public class HIPCommonListPresenter extends BasePresenter<IRefreshView> {
    private Handler handler;
    private Context context;
    /**
     * Set once in the constructor; it selects the query in loadData.
     */
    private int listType = 0;


    public HIPCommonListPresenter(Activity activity, Handler handler, int listType, IRefreshView view) {
        super(activity, handler, view);
        this.handler = handler;
        this.context = activity.getBaseContext();
        this.listType = listType;

    }

    public void initData() {
        // Loading starts on the caller's thread, before the background query is queued.
        mView.startLoading();
        loadData();
    }

    private void loadData() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // 2: black list, 1: white list, 3: keywords
                if (listType == 2) {
                    // Black and white lists come from HIPUserListManager, while keywords are read
                    // through HIPDBManager.
                    List<HIPBlackUserInfo> list = HIPUserListManager.getInstance().loadBlackList();
                    Message.obtain(handler, 69639, list).sendToTarget();
                } else if (listType == 1) {
                    List<HIPWhiteUserInfo> list = HIPUserListManager.getInstance().loadWhiteList();
                    Message.obtain(handler, 69637, list).sendToTarget();
                } else if (listType == 3) {
                    // A listType other than 1, 2 or 3 posts no message.
                    List<HIPKeywordInfo> list = HIPDBManager.getInstance(context).loadKeywordsList();
                    Message.obtain(handler, 69641, list).sendToTarget();
                }
            }
        };
        NetThreadManager.getInstance().execute(task);
    }
}
