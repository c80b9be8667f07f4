/*
 * Works in the default time zone through Calendar. startOfDay truncates a time to local midnight,
 * and betweenDay divides the gap between today's midnight and that day's midnight by a nominal
 * day. A time on yesterday's date gives 1 whatever its hour, and a future date gives a negative
 * count.
 */
package module.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day arithmetic on millisecond times.
 */
public class DateUtil {

    /**
     * Whole calendar days from the day of time to today (0 for today).
     */
    public static long betweenDay(long time) {
        // rounded: a day with a DST change is 23 or 25 hours long
        return Math.round((startOfDay(System.currentTimeMillis()) - startOfDay(time)) / (24.0 * 60 * 60 * 1000));
    }

    /**
     * The date of time as yyyy-MM-dd.
     */
    public static String getDateStrByShort(long time) {
        // A new SimpleDateFormat is made on each call because instances are not thread-safe; the
        // output uses the default zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Midnight at the start of the day of time.
     */
    public static long startOfDay(long time) {
        // getInstance uses the device's default zone, so results shift when that setting changes.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
