/*
 * Maps a card identifier to a carrier index by searching for a prefix in one of two fixed tables:
 * one for IMSIs and one for ICCIDs. The row index of the matching prefix is the returned type.
 * Checking whether a number matches is delegated to TrafficSettings.
 */
package com.qihoo360.nettraffic.adjust3.requestcode;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.nettraffic.env.TrafficSettings;

/**
 * Carrier of a card from its IMSI (MCC+MNC) or ICCID (issuer prefix): 0 mobile, 1 unicom,
 * 2 telecom, -1 unknown.
 */
public class RequestCodeUtils {
    private static final String[][] IMSI_PREFIXES = {
            {"46000", "46002", "46004", "46007", "46008"},
            {"46001", "46006", "46009"},
            {"46003", "46005", "46011"}};
    private static final String[][] ICCID_PREFIXES = {
            {"898600", "898602", "898604", "898607", "898608"},
            {"898601", "898606", "898609"},
            {"898603", "898611"}};

    /** True when the number validated for this slot is the given one. */
    public static boolean isSimMatched(Context context, int slot, String number) {
        return TrafficSettings.isValidNumber(context, slot, number, TrafficSettings.getApiQueryType(slot));
    }

    public static int getCarrierFromImsi(Context context, int slot, String imsi) {
        return match(imsi, IMSI_PREFIXES);
    }

    public static int getSimTypeFromIccid(Context context, int slot, String iccid) {
        return match(iccid, ICCID_PREFIXES);
    }

    /**
     * Scans the rows in order and returns the first prefix that matches. For example, an IMSI
     * starting "46001" misses row 0 and returns 1. Within each table every prefix has the same
     * length and all are distinct, so at most one row can match.
     */
    private static int match(String value, String[][] prefixes) {
        // A null or empty value maps to -1 before any startsWith call.
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        // When no prefix matches, the loop falls through and the method returns -1.
        for (int type = 0; type < prefixes.length; type++) {
            for (String prefix : prefixes[type]) {
                if (value.startsWith(prefix)) {
                    return type;
                }
            }
        }
        return -1;
    }
}
