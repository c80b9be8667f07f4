/*
 * Bit-flag query types that may be OR-ed together; each predicate tests one bit, and toString
 * renders the whole set.
 */
package com.qihoo360.nettraffic.adjust;

public class AdjustQueryType {

    public static final int TYPE_CALL_DURATION = 2;
    public static final int TYPE_BALANCE = 4;
    public static final int TYPE_SMS_COUNT = 1;
    public static final int TYPE_TRAFFIC = 8;

    public static boolean isAdjustBalance(int queryType) {
        return (queryType & TYPE_BALANCE) != 0;
    }

    public static boolean isAdjustCallDuration(int queryType) {
        return (queryType & TYPE_CALL_DURATION) != 0;
    }

    public static boolean isAdjustSmsCount(int queryType) {
        return ((queryType & TYPE_SMS_COUNT) != 0);
    }

    public static boolean isAdjustTraffic(int queryType) {
        return (queryType & TYPE_TRAFFIC) != 0;
    }

    /**
     * Names always appear in the order Traffic, Balance, CallDur, SmsCount, joined by '|',
     * whatever the bit values. For example, 12 (8|4) gives "Traffic|Balance", while 0 or bits
     * outside the four flags give an empty string.
     */
    public static String toString(int queryType) {
        StringBuffer sb = new StringBuffer();
        if (isAdjustTraffic(queryType)) {
            sb.append("Traffic");
        }
        if (isAdjustBalance(queryType)) {
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append("Balance");
        }
        if (isAdjustCallDuration(queryType)) {
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append("CallDur");
        }
        if (isAdjustSmsCount(queryType)) {
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append("SmsCount");
        }
        return sb.toString();
    }
}
