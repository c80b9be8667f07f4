/*
 * Static helpers that keep no state. checkCall returns a reason or null, and the caller passes
 * that reason to interceptCall to end and record the call, while interceptSms decides and records
 * in one step. Both recording paths save through HIPDBManager and then call countBlocked, which
 * raises a stored counter and refreshes the main notification. Only the call path posts
 * OnCallLogListChanged, so listeners of that event never hear of blocked SMS.
 */
package com.nortaria.sjgj.harassintercep.service;

import android.content.Context;
import android.telecom.TelecomManager;

import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.common.HIPParamters;
import com.nortaria.sjgj.harassintercep.event.OnCallLogListChanged;
import com.nortaria.sjgj.harassintercep.model.HIPBadSMSMessage;
import com.nortaria.sjgj.harassintercep.model.HIPCallInfo;
import com.nortaria.sjgj.harassintercep.model.HIPKeywordInfo;
import com.nortaria.sjgj.harassintercep.utils.HIPDBManager;
import com.nortaria.sjgj.harassintercep.utils.HIPUserListManager;
import com.nortaria.sjgj.harassintercep.utils.HipUtils;
import com.nortaria.sjgj.utils.WifiNotifyManager;

import org.greenrobot.eventbus.EventBus;

import module.base.utils.StringUtil;

/**
 * Decides on incoming calls and SMS: a call is intercepted when the block engine says so
 * (blacklist) or, in the night no-disturb window, when the caller is not on the whitelist; an SMS
 * when its sender is blocked or its body holds a keyword. Intercepted ones are recorded and counted.
 */
public class HIPInterceptor {

    /** The reason the call is intercepted, or null to let it ring. */
    public static HIPParamters.HIP_REASON checkCall(Context context, HIPCallInfo info) {
        // Any positive blockValue wins over the night rule, so a blocked number reports BLACK_LIST
        // even at night.
        if (info.blockValue > 0) {
            return HIPParamters.HIP_REASON.BLACK_LIST;
        }
        // Whitelisted numbers still ring at night; outside the night window this check never
        // intercepts.
        if (HipUtils.isInValidNightMode(context) && !HIPUserListManager.getInstance().isInWhiteList(info.number)) {
            return HIPParamters.HIP_REASON.NIGHT_NOT_BOTHER;
        }
        return null;
    }

    /** Ends the ringing call and records it in the intercepted-call list. */
    @SuppressWarnings("deprecation")
    public static void interceptCall(Context context, HIPCallInfo info, HIPParamters.HIP_REASON reason) {
        // Any exception from ending the call is only logged; recording still goes ahead below.
        try {
            TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            telecom.endCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copies the stored row's id onto info so the save below targets that existing record for
        // the number.
        HIPCallInfo stored = HIPDBManager.getInstance(context).getHipCallInfoByNumber(info.number);
        if (stored != null) {
            info.id = stored.id;
            info.isSelfMark = stored.isSelfMark;
            // A mark the user set takes priority over the incoming one; otherwise info keeps its
            // own markType.
            if (stored.isSelfMark) {
                info.markType = stored.markType;
            }
        }
        // reason must not be null here, so only pass a non-null result of checkCall.
        info.typeHipReason = reason.ordinal();
        info.type = 5L;
        // Time of interception, not of the original ring; the call list shows this date.
        info.date = System.currentTimeMillis();
        HIPDBManager.getInstance(context).saveOrUpdate(info);
        // Posted after saving, so a subscriber that reloads sees the new row.
        EventBus.getDefault().post(new OnCallLogListChanged(info));
        countBlocked(context);
    }

    /** One more call or SMS blocked: the main notification shows the count. */
    private static void countBlocked(Context context) {
        // A missing counter starts from 0, so the first block stores 1.
        BaseSPUtils.save(context, "key_hip_count", BaseSPUtils.getInt(context, "key_hip_count", 0) + 1);
        // Refreshed after the write, so the notification reads the new count.
        WifiNotifyManager.getInstance(context.getApplicationContext()).showMainNotify();
    }

    /** Records the SMS when it is to be intercepted; true when it was. */
    public static boolean interceptSms(Context context, String address, String body, long date) {
        // The result of getCallMarkInfo is used at once, so it must not be null for any address.
        boolean blocked = HIPUserListManager.getInstance().getCallMarkInfo(address).blockValue > 0;
        // Keywords are checked only when the sender is not already blocked and the body has text.
        if (!blocked && !StringUtil.isEmpty(body)) {
            for (HIPKeywordInfo keyword : HIPDBManager.getInstance(context).loadKeywordsList()) {
                // Plain case-sensitive substring test: keyword "loan" matches "Fast loan offer"
                // but not "Loan". Empty keywords are skipped.
                if (!StringUtil.isEmpty(keyword.content) && body.contains(keyword.content)) {
                    blocked = true;
                    break;
                }
            }
        }
        // Only blocked messages are stored, and the person column is left unset.
        if (blocked) {
            HIPBadSMSMessage message = new HIPBadSMSMessage();
            message.address = address;
            message.body = body;
            message.date = date;
            HIPDBManager.getInstance(context).save(message);
            countBlocked(context);
        }
        // The caller learns whether the message was intercepted and decides what to do with it.
        return blocked;
    }
}
