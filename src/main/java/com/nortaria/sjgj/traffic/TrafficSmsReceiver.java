/*
 * onReceive keeps only SMS whose first part comes from the stored number, joins the bodies of all
 * parts and hands them, with card data, to the analyzer. Its callback passes successful results to
 * saveResult. That method parses the JSON, keeps only valid figures, stamps the adjust date and
 * writes one history row.
 */
package com.nortaria.sjgj.traffic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.NetworkUtil;
import com.nortaria.sjgj.common.AdjustSmsInfo;
import com.nortaria.sjgj.common.LiuLiangSmsInfo;
import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.event.TrafficSmsParseOKEvent;
import com.nortaria.sjgj.model.FlowHistoryItem;
import com.qihoo360.nettraffic.adjust.SmsAnalyzer;
import com.qihoo360.nettraffic.adjust3.ISmsAnalysisResultListener;
import com.qihoo360.nettraffic.manager.AdjustManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Takes the operator's reply to the query SMS (sender = the stored traffic_number) to
 * AdjustManager.smsAnalysis; the parsed traffic is saved as traffic_left/used/total (MB), added to
 * the history and announced with TrafficSmsParseOKEvent.
 */
public class TrafficSmsReceiver extends BroadcastReceiver {
    /** TrafficMainActivity.TYPE_NORMAL: a green history row. */
    static final int TYPE_NORMAL = 4097;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context is kept because the analysis callback may run after onReceive
        // has returned.
        final Context appContext = context.getApplicationContext();
        String number = BaseSPUtils.getString(appContext, BaseSPUtils.KEY_TRAFFIC_NUMBER);
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        // No stored number, no messages, or a different sender on the first part all end here;
        // later parts are not checked.
        if (TextUtils.isEmpty(number) || messages == null || messages.length == 0
                || !number.equals(messages[0].getOriginatingAddress())) {
            return;
        }
        StringBuilder body = new StringBuilder();
        // A long reply arrives in several parts; joining them restores the full text before
        // analysis.
        for (SmsMessage message : messages) {
            body.append(message.getMessageBody());
        }
        Bundle extra = new Bundle();
        extra.putInt("card_index_extra", 0);
        extra.putString(SmsAnalyzer.EXTRA_SMS_BODY, body.toString());
        extra.putString(SmsAnalyzer.EXTRA_SMS_NUMBER, number);
        extra.putString("card_imsi_extra", NetworkUtil.getIMSI(appContext));
        extra.putString("card_imei_extra", NetworkUtil.getIMEI(appContext));
        // The returned instance is unused; the call is made before the static smsAnalysis for its
        // effect only.
        AdjustManager.getInstance(appContext);
        AdjustManager.smsAnalysis(appContext, extra, new ISmsAnalysisResultListener() {
            @Override
            public void onSmsAnalysisResult(int code, String result) {
                if (code == 0) {
                    saveResult(appContext, result);
                }
            }
        });
    }

    static void saveResult(Context context, String result) {
        LiuLiangSmsInfo traffic;
        try {
            AdjustSmsInfo info = AdjustSmsInfo.deserialize(result);
            traffic = info == null ? null : info.liuLiangSmsInfo;
        } catch (JSONException e) {
            return;
        }
        // Only code "100" counts as a parsed reply; any other code stops before any write.
        if (traffic == null || !"100".equals(traffic.code)) {
            return;
        }
        // Each figure is written only when present, so a reply with used="300" and balance="NULL"
        // updates the used traffic but keeps the old left value.
        if (isValue(traffic.balance)) {
            BaseSPUtils.updateLeftTraffic(context, traffic.balance);
        }
        if (isValue(traffic.used)) {
            BaseSPUtils.updateUsedTraffic(context, traffic.used);
        }
        if (isValue(traffic.total)) {
            BaseSPUtils.updateTotalTraffic(context, traffic.total);
        }
        // The adjust date is stamped even when none of the three figures was valid.
        BaseSPUtils.updateTrafficAdjustDate(context);
        String desc = "流量已校正：已用" + (isValue(traffic.used) ? traffic.used : "-") + "MB，剩余"
                + (isValue(traffic.balance) ? traffic.balance : "-") + "MB";
        CommonDBManager.getInstance(context).saveOrUpdate(
                new FlowHistoryItem(desc, System.currentTimeMillis(), TYPE_NORMAL));
        EventBus.getDefault().post(new TrafficSmsParseOKEvent());
    }

    /**
     * The literal text "NULL" counts as no value, the same as null or an empty string.
     */
    private static boolean isValue(String value) {
        return !TextUtils.isEmpty(value) && !"NULL".equals(value);
    }
}
