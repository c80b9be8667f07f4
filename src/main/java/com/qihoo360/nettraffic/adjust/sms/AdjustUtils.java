/*
 * Validates stored strings: rejects null, empty and the exact, case-sensitive text "NULL".
 */
package com.qihoo360.nettraffic.adjust.sms;

import android.text.TextUtils;

public class AdjustUtils {

    /** Non-empty and not the "NULL" the stores give for a missing value. */
    public static boolean isValidString(String value) {
        return !TextUtils.isEmpty(value) && !"NULL".equals(value);
    }
}
