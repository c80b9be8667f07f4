/*
 * Entry points that start SMS, balance and traffic adjust requests, route SMS send results to the
 * running queue item, and report whether a different query is in progress. Each start call first
 * checks the stored adjust info through AdjustEnvBridge and only then hands the request to an
 * AdjustSender enqueue method. QueueManager's current item is the shared state that both
 * deliverSmsResult and hasOtherTypePending read.
 */
package com.qihoo360.nettraffic.adjust;

import android.content.Context;

import com.qihoo360.nettraffic.adjust.queue.AdjustSender;
import com.qihoo360.nettraffic.adjust.queue.QueueItem;
import com.qihoo360.nettraffic.adjust.queue.QueueManager;
import com.qihoo360.nettraffic.adjust.queue.SmsItem;
import com.qihoo360.nettraffic.adjust.sms.AdjustUtils;

public class AdjustManager2 {

    private static final String logTag = AdjustManager2.class.getSimpleName();

    /**
     * Only the SMS implementation type does anything; any other type is ignored silently and the
     * callback is never invoked from here.
     */
    public static void adjustBySmsType(Context context, int subId, AdjustEnv.AdjustImplType smsType,
            boolean flag, String channel, String destination, String smsBody, String operator, String city, AdjustCallback callback) {
        if (smsType == AdjustEnv.AdjustImplType.SMS) {
            AdjustSender.sendSms(context, flag, subId, channel, destination, smsBody, operator, city, callback);
        }
    }

    public static void deliverSmsResult(Context context, String channel, String destination, String smsBody, boolean sendResult,
            int error, String operator, String city, String errorText) {
        // Results are attached only when the queue's current item is an SmsItem; with no item or
        // another item kind, the result is dropped.
        QueueItem item = QueueManager.getInstance().currentItem();
        if (item == null || !(item instanceof SmsItem)) {
            return;
        }
        ((SmsItem) item).addWaiting(context, channel, destination, smsBody, sendResult, error, operator, city, errorText);
    }

    /**
     * Treats the current item's priority as its query type. It returns true only when an item
     * exists and its priority differs from queryType, so an empty queue or a matching type gives
     * false.
     */
    public static boolean hasOtherTypePending(int queryType) {

        QueueItem item = QueueManager.getInstance().currentItem();
        if (item != null && item.getPriority() != queryType) {
            return true;
        }
        return false;

    }

    public static boolean hasValidOperatorInfo(Context context, int subId) {
        String operator = AdjustEnvBridge.getOperatorName(context, subId);
        String category = AdjustEnvBridge.getBrandName(context, subId);
        String balanceNumber = AdjustEnvBridge.getDeviceId(context, subId);
        String balanceCode = AdjustEnvBridge.getSubscriberId(context, subId);
        String callDurNumber = AdjustEnvBridge.getSimOperatorCode(context, subId);
        String callDurCode = AdjustEnvBridge.getNetworkCode(context, subId);
        String smsNumber = AdjustEnvBridge.getProvinceName(context, subId);
        String smsCode = AdjustEnvBridge.getCityName(context, subId);
        // Info counts as valid when any one pair is usable, tested in order: operator/brand,
        // balance pair, call-duration pair, SMS pair. For example, with only the SMS pair stored
        // it still returns true.
        if (AdjustUtils.isValidString(operator) && AdjustUtils.isValidString(category)) {
            return true;
        }
        if (AdjustUtils.isValidString(balanceNumber) && AdjustUtils.isValidString(balanceCode)) {
            return true;
        }
        if (AdjustUtils.isValidString(callDurNumber) && AdjustUtils.isValidString(callDurCode)) {
            return true;
        }
        if (AdjustUtils.isValidString(smsNumber) && AdjustUtils.isValidString(smsCode)) {
            return true;
        }
        return false;
    }

    public static boolean startSmsAdjust(Context contxt, boolean flag, int subId, String subscriberId,
            String checkCode, String deviceId, String tag, String category, AdjustCallback callback) {
        // Returns true whether or not the request was enqueued, so a caller cannot tell from the
        // result that missing info skipped it.
        if (hasValidOperatorInfo(contxt, subId)) {
            AdjustSender.enqueueType4(contxt, flag, subId, subscriberId, checkCode, deviceId, tag, category, callback);
        }
        return true;
    }

    public static boolean startBalanceAdjust(Context context, boolean flag, int subId, String subscriberId,
            String checkCode, String deviceId, String tag, String category, AdjustCallback callback) {
        if (hasValidOperatorInfo(context, subId)) {
            AdjustSender.enqueueType2(context, flag, subId, subscriberId, checkCode, deviceId, tag, category, callback);
        }
        return true;
    }

    public static boolean startTrafficAdjust(Context context, boolean reduceTraffic, int subId, String subscriberId,
            String checkCode, String deviceId, String tag, String category, AdjustCallback callback) {
        if (hasValidOperatorInfo(context, subId)) {
            AdjustSender.enqueueType1(context, reduceTraffic, subId, subscriberId, checkCode, deviceId, tag, category, callback);
        }
        return true;
    }
}
