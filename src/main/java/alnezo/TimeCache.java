/*
 * Keeps per-key timestamps in SessionPrefs for throttling: recordTime stores the current epoch
 * milliseconds and checkInterval compares the elapsed seconds against a threshold. checkDateIsSame
 * and setCurrentDate work as a pair in the same way, but they store only the day of the year.
 * Callers pass TimeCacheKey names, via name(), as the keys.
 */
package alnezo;

import android.content.Context;

import java.util.Calendar;

public class TimeCache {

    public enum TimeCacheKey {
        SurvivalSendTime,
        SurvivalSendDate,
        SurvivalSaveDate,
        LastSendDate,
        TodayNumber,
        ControlUpdateTime,
        StartDate,
        TodayExceptionDate,
    }

    /**
     * A key never recorded reads as 0, so the elapsed time is the whole epoch and the check
     * passes. The boundary is inclusive and uses whole seconds: recorded 10,000 ms ago with an
     * interval of 10 gives 10 >= 10, true; with an interval of 60 it gives false.
     */
    public static boolean checkInterval(Context context, String key, long timeInterval) {
        boolean result = false;
        long timeStamp = SessionPrefs.getLongValue(context, key, 0);
        long currentTimeStamp = System.currentTimeMillis();
        long intervalMillis = currentTimeStamp - timeStamp;
        CommonUtil.logMessage("TimeCache", "checkInterval:" + key + "," + intervalMillis / 1000 + "-" + timeInterval);
        if (intervalMillis / 1000 >= timeInterval) {
            result = true;
        }
        return result;
    }

    public static void recordTime(Context context, String key) {
        long currentTime = System.currentTimeMillis();
        SessionPrefs.setLongValue(context, key, currentTime);
    }

    /**
     * Only the day of the year, 1 to 366, is stored and compared, so the year takes no part in the
     * match. A missing key reads 0 and never matches.
     */
    public static boolean checkDateIsSame(Context context, String key) {
        long timeStamp = SessionPrefs.getLongValue(context, key, 0);
        Calendar c = Calendar.getInstance();
        int date = c.get(Calendar.DAY_OF_YEAR);
        CommonUtil.logMessage("TimeCache", "checkDateIsSame:" + key + "," + date + "-" + timeStamp);

        return date == timeStamp;
    }

    public static void setCurrentDate(Context context, String key) {
        Calendar c = Calendar.getInstance();
        int date = c.get(Calendar.DAY_OF_YEAR);
        CommonUtil.logMessage("TimeCache", "setCurrentDate:" + key + "," + date);
        SessionPrefs.setLongValue(context, key, date);
    }
}
