/*
 * Decides before an adjust starts whether it may run, returning 0 to proceed or the code of the
 * first blocking condition.
 */
package com.qihoo360.nettraffic.adjust;

import android.content.Context;
import android.provider.Settings;

import com.qihoo.nettraffic.NetworkCountryChecker;

public class AdjustPrecheck {
    public static int checkAdjustError(Context context, int queryType, AdjustEnv.AdjustImplType implType, int subId) {
        int result;
        // Checks run in a fixed order and the first match wins; with airplane mode on and roaming
        // both true, the result is 10002.
        if (isAirplaneModeOn(context)) {
            // airplane mode is on
            result = 10002;
        } else if (isOtherTypePending(queryType)) {
            // another query type is running
            result = 10004;
        } else if (NetworkCountryChecker.isRoaming(context)) {
            // roaming
            result = 10005;
        } else {
            if (implType == AdjustEnv.AdjustImplType.API) {
            }
            result = 0;
        }
        return result;
    }

    private static boolean isOtherTypePending(int queryType) {
        return AdjustManager2.hasOtherTypePending(queryType);
    }

    private static boolean isAirplaneModeOn(Context context) {
        // Reads the system setting with a default of 0, so a missing value counts as off and only
        // exactly 1 means on.
        int value = Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0);
        return value == 1;
    }
}
