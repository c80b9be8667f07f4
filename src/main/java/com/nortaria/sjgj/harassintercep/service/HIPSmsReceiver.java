/*
 * Joins the parts of incoming SMS per sender, in the order the senders first appear, and passes
 * each joined body with a timestamp to the interceptor. When any body is intercepted and the
 * broadcast is ordered, it is aborted so receivers after this one do not get it.
 */
package com.nortaria.sjgj.harassintercep.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.LinkedHashMap;
import java.util.Map;

import alnezo.CallBlockManager;

/**
 * Receives incoming SMS and hands each sender's message to the interceptor; an intercepted one is
 * kept from the other receivers where the broadcast allows it.
 */
public class HIPSmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (CallBlockManager.getInstance().getCallBlock() == null) {
            // the block SDK has not started (its licence check refused it): nothing is intercepted
            return;
        }
        SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (parts == null) {
            return;
        }
        // Keyed by sender, so a long message split into several parts ends as one body;
        // LinkedHashMap keeps the senders in arrival order.
        Map<String, StringBuilder> bodies = new LinkedHashMap<>();
        // Stays the current time only when no part has a sender; otherwise the last valid part's
        // timestamp wins and is used for every sender.
        long date = System.currentTimeMillis();
        for (SmsMessage part : parts) {
            if (part == null || part.getOriginatingAddress() == null) {
                continue;
            }
            StringBuilder body = bodies.get(part.getOriginatingAddress());
            if (body == null) {
                body = new StringBuilder();
                bodies.put(part.getOriginatingAddress(), body);
            }
            body.append(part.getMessageBody());
            date = part.getTimestampMillis();
        }
        boolean intercepted = false;
        for (Map.Entry<String, StringBuilder> entry : bodies.entrySet()) {
            // The non-short-circuit |= hands every sender to the interceptor even after an earlier
            // one was intercepted.
            intercepted |= HIPInterceptor.interceptSms(context, entry.getKey(), entry.getValue().toString(), date);
        }
        if (intercepted && isOrderedBroadcast()) {
            abortBroadcast();
        }
    }
}
