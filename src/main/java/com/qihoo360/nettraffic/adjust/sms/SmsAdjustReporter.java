/*
 * Logs an unparsed correction only when logging is on. It records the item's type and the body's
 * length (-1 for a null body), never the text itself.
 */
package com.qihoo360.nettraffic.adjust.sms;

import android.content.Context;

import com.qihoo.nettraffic.log.Logger;
import com.qihoo360.nettraffic.adjust.queue.SmsItem;

/**
 * Notes a correction whose reply could not be parsed. The tree names no report server, so the
 * note goes to the SDK log only.
 */
public class SmsAdjustReporter {

    public static void reportSmsAdjustInfo(Context context, SmsItem item, String smsBody) {
        if (Logger.isLogging()) {
            Logger.log("sms adjust unparsed: type=" + item.getType() + " len="
                    + (smsBody == null ? -1 : smsBody.length()));
        }
    }
}
