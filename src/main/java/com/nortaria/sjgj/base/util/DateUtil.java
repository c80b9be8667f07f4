/*
 * Formats times as list texts and does day arithmetic. It delegates day boundaries and day
 * distances to module.base.utils.DateUtil, and daysAgo feeds every relative text. Formats follow
 * the default locale and time zone, and a new SimpleDateFormat is made per call.
 */
package com.nortaria.sjgj.base.util;

import android.content.Context;
import android.nfc.FormatException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for lists (call log, SMS, traffic history, installed apps) and day arithmetic.
 */
public class DateUtil {
    /**
     * Millisecond units; HOUR is 3,600,000.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    public static String getDisplayDate(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    public static String convert2String(long time, String format) {
        return getDisplayDate(time, format);
    }

    /**
     * Midnight at the start of the day of time.
     */
    public static long getDayStartTimer(long time) {
        // Delegates to the module.base helper of the same name.
        return module.base.utils.DateUtil.startOfDay(time);
    }

    /**
     * True when the time of day a ({hour, minute}) is after b.
     */
    public static boolean isLater(int[] a, int[] b) {
        // Compares hour first, then minute: {9,30} against {9,15} gives true, and equal times give
        // false.
        return a[0] > b[0] || (a[0] == b[0] && a[1] > b[1]);
    }

    /**
     * Calendar days from the day of time back from today: 0 today, 1 yesterday.
     */
    private static int daysAgo(long time) {
        return (int) module.base.utils.DateUtil.betweenDay(time);
    }

    /**
     * Age of a message given in seconds: "刚刚", "N分钟前", "N小时前", then "昨天 HH:mm" or the date.
     */
    public static String getCreateAt(long seconds) throws FormatException {
        // Zero or negative seconds are rejected with FormatException; callers must catch it.
        if (seconds <= 0) {
            throw new FormatException("bad time " + seconds);
        }
        // Seconds become milliseconds, e.g. 1,700,000,000 becomes 1,700,000,000,000.
        long time = seconds * 1000L;
        long diff = System.currentTimeMillis() - time;
        // A time in the future has a negative diff, skips the relative texts and ends in the day
        // or date branches.
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            // Whole minutes, truncated: a diff of 125,000 ms gives "2分钟前".
            return diff / MINUTE + "分钟前";
        }
        int days = daysAgo(time);
        if (diff >= 0 && days == 0) {
            // Used only when the time is also on today's calendar day, e.g. a diff of 3.5 hours
            // gives "3小时前".
            return diff / HOUR + "小时前";
        }
        if (days == 1) {
            return "昨天 " + getDisplayDate(time, "HH:mm");
        }
        return getDisplayDate(time, isThisYear(time) ? "MM-dd" : "yyyy-MM-dd");
    }

    /**
     * "HH:mm" today, "昨天 HH:mm" yesterday, else "MM-dd HH:mm".
     */
    public static String getCallDateDesc(long time) {
        int days = daysAgo(time);
        if (days == 0) {
            return getDisplayDate(time, "HH:mm");
        }
        if (days == 1) {
            return "昨天 " + getDisplayDate(time, "HH:mm");
        }
        return getDisplayDate(time, "MM-dd HH:mm");
    }

    /**
     * Like getCallDateDesc, with the year for calls of earlier years.
     */
    public static String getCallDetailDateDesc(long time) {
        // The year check comes first, so a call from a past year always shows its full date.
        if (!isThisYear(time)) {
            return getDisplayDate(time, "yyyy-MM-dd HH:mm");
        }
        return getCallDateDesc(time);
    }

    /**
     * "今天", "昨天" or "N天前" for the day an app was last updated.
     */
    public static String getAppUsedDateDesc(Context context, long time) {
        int days = daysAgo(time);
        // Zero or negative day counts, including future times, read as today.
        if (days <= 0) {
            return "今天";
        }
        if (days == 1) {
            return "昨天";
        }
        return days + "天前";
    }

    private static boolean isThisYear(long time) {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Compares calendar years in the default time zone, so Dec 31 and Jan 1 of the next year
        // count as different years.
        return now.get(Calendar.YEAR) == c.get(Calendar.YEAR);
    }
}
