/*
 * Decides whether the night do-not-disturb window is active now, combining a saved on/off switch
 * with saved start and end times read through HIPSpUtil.
 */
package com.nortaria.sjgj.harassintercep.utils;

import android.content.Context;

import com.nortaria.sjgj.base.util.DateUtil;
import module.base.utils.StringUtil;

import java.util.Calendar;

public class HipUtils {
    /**
     * True only when the night_not_bother switch is on and the current time falls inside the saved
     * window. Any exception, including the one thrown for unparsable times, yields false.
     */
    public static boolean isInValidNightMode(Context context) {
        boolean isInBotherPeriod = false;
        try {
            if (HIPSpUtil.getSwitchStatus(context, "night_not_bother")) {
                if (isInBotherPeriod(context)) {
                    isInBotherPeriod = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInBotherPeriod;
    }

    /**
     * Compares the current [hour, minute] with the saved start and end pairs. The result starts as
     * true and is cleared when now lies outside the window.
     */
    private static boolean isInBotherPeriod(Context context) throws Exception {
        boolean result = true;
        int[] d1 = StringUtil.formatDate2Int(HIPSpUtil.getBotherDateStart(context));
        int[] d2 = StringUtil.formatDate2Int(HIPSpUtil.getBotherDateEnd(context));
        int[] d = new int[2];
        Calendar now = Calendar.getInstance();
        d[0] = now.get(Calendar.HOUR_OF_DAY);
        d[1] = now.get(Calendar.MINUTE);

        if (d1 != null && d2 != null) {
            // start later than end: the period spans midnight
            if (d1[0] > d2[0] || (d1[0] == d2[0] && d1[1] > d2[1])) {
                // For an overnight window of 22:00 to 07:00, 12:30 is not after the start but is
                // after the end, so it falls outside. Both 23:15 and 05:00 stay inside.
                if (!DateUtil.isLater(d, d1) && DateUtil.isLater(d, d2)) {
                    result = false;
                }

            } else if (!DateUtil.isLater(d, d1) || DateUtil.isLater(d, d2)) {
                // For a same-day window of 09:00 to 18:00, 08:00 (not after the start) and 20:00
                // (after the end) are outside. Equal start and end also land in this branch, and
                // since no time is after the start yet not after that same end, the window is
                // never active.
                result = false;
            }
            return result;
        } else {
            throw new Exception("Date Set Error");
        }
    }
}
