/*
 * Reads the card slot, SMS text, sender, IMSI and IMEI from the bundle and queues an SMS-type
 * correction through AdjustManager2. The queue's callback is turned into a single listener call
 * that carries the result code and the analysis string.
 */
package com.qihoo360.nettraffic.adjust;

import android.content.Context;
import android.os.Bundle;

import com.qihoo360.nettraffic.adjust.queue.QueueItem;
import com.qihoo360.nettraffic.adjust3.ISmsAnalysisResultListener;

/**
 * Analyses an operator's reply SMS through the adjust queue (a type-8 SmsItem whose query task
 * sends the text to the parse server; the result also goes through TrafficAdjuster).
 * Bundle: card_index_extra, sms_body_extra, sms_number_extra (sender), card_imsi_extra,
 * card_imei_extra.
 */
public class SmsAnalyzer {
    public static final String EXTRA_SMS_BODY = "sms_body_extra";
    public static final String EXTRA_SMS_NUMBER = "sms_number_extra";

    private final Context context;

    public SmsAnalyzer(Context context) {
        // Keeps the application context, which outlives any activity the caller passed in.
        this.context = context.getApplicationContext();
    }

    public void analyze(Bundle extra, final ISmsAnalysisResultListener listener) {
        // getInt returns 0 for a missing key, so a bundle without a slot is analysed as slot 0.
        // Missing strings come through as null.
        int slot = extra.getInt("card_index_extra");
        String body = extra.getString(EXTRA_SMS_BODY);
        String sender = extra.getString(EXTRA_SMS_NUMBER);
        String imsi = extra.getString("card_imsi_extra");
        String imei = extra.getString("card_imei_extra");
        AdjustCallback callback = new AdjustCallback() {
            @Override
            public void onResult(int resultCode, QueueItem item) {
                // The two-argument form forwards with a null bundle, so the listener then receives
                // a null result string.
                onResult(resultCode, item, null);
            }

            @Override
            public void onResult(int resultCode, QueueItem item, Bundle bundle) {
                // Only the analysisRet entry of the bundle reaches the listener; the result code
                // passes through unchanged.
                listener.onSmsAnalysisResult(resultCode, bundle == null ? null : bundle.getString("analysisRet"));
            }

            // Progress stages are ignored; the listener hears only the final result.
            @Override
            public void onProgress(int stage, QueueItem item) {
            }
        };
        // The queue hands its arguments on in shifted places: the one named "operator" is what
        // reaches the parser as the SMS text, "channel" its phone number and "city" its device id.
        AdjustManager2.adjustBySmsType(context, slot, AdjustEnv.AdjustImplType.SMS, false,
                imsi, sender, body, body, imei, callback);
    }
}
