/*
 * onHandleIntent runs on the IntentService's worker thread, one intent at a time. For each
 * stranger call from HIPDBManager, it takes mark info from HIPUserListManager, merges in what is
 * already stored for that number, and saves the result. Only after the loop does it flag the call
 * log as synced and post OnCallLogListChanged, so listeners see the finished list.
 */
package com.nortaria.sjgj.service;

import android.app.IntentService;
import android.content.Intent;

import com.nortaria.sjgj.harassintercep.event.OnCallLogListChanged;
import com.nortaria.sjgj.harassintercep.model.HIPCallInfo;
import com.nortaria.sjgj.harassintercep.model.HIPCallLogInfo;
import com.nortaria.sjgj.harassintercep.utils.HIPDBManager;
import com.nortaria.sjgj.harassintercep.utils.HIPSpUtil;
import com.nortaria.sjgj.harassintercep.utils.HIPUserListManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Background jobs started by intent. action_init_load_call_history looks up the call log's
 * strangers through the block SDK, stores them in the intercepted-call list and marks the call
 * log as synced.
 */
public class CommonIntentService extends IntentService {
    public static final String ACTION_INIT_LOAD_CALL_HISTORY = "com.nortaria.sjgj.action_init_load_call_history";

    public CommonIntentService() {
        super("CommonIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing intent or any other action is ignored.
        if (intent == null || !ACTION_INIT_LOAD_CALL_HISTORY.equals(intent.getAction())) {
            return;
        }
        HIPDBManager db = HIPDBManager.getInstance(this);
        for (HIPCallLogInfo log : db.loadStrangerCalls()) {
            HIPCallInfo info = HIPUserListManager.getInstance().getCallMarkInfo(log.phone);
            HIPCallInfo stored = db.getHipCallInfoByNumber(log.phone);
            if (stored != null) {
                // A stored entry as new as or newer than the log entry is left alone: stored date
                // 1000 and log date 900 is skipped, while log date 1200 updates it.
                if (stored.date >= log.date) {
                    continue;
                }
                // The stored id, reason and self-mark carry over into the saved info, so the
                // user's own marking is kept when newer call details arrive.
                info.id = stored.id;
                info.typeHipReason = stored.typeHipReason;
                info.isSelfMark = stored.isSelfMark;
            }
            // The call details always come from the log entry, overriding whatever the mark info
            // held.
            info.name = log.name;
            info.date = log.date;
            info.duration = log.duration;
            info.type = log.type;
            db.saveOrUpdate(info);
        }
        HIPSpUtil.setSyncCallLog(this, true);
        EventBus.getDefault().post(new OnCallLogListChanged(null));
    }
}
