/*
 * Keeps per-event integers in the private "ued_pref" SharedPreferences file and turns them into a
 * report string. Every public record method delegates to one of two methods: recordValueInRange,
 * which overwrites, or recordCountInRange, which increments. Both first check config flags read
 * through ConfigReader and an optional date window. collectSummary reads all stored keys and
 * filters them by prefix, and buildReport wraps that summary with device identifiers. clearEvents
 * removes keys by the same prefix rule, or every key when given null.
 */
package com.qihoo.nettraffic.stat.counter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qihoo.nettraffic.stat.init.StatInitializer;
import com.qihoo.nettraffic.util.Crypto;
import com.qihoo.nettraffic.util.DeviceInfo;
import com.qihoo360.common.util.ConfigReader;
import com.qihoo360.common.util.IdentityProvider;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class StatRecorder {
    /**
     * Returns the event name unchanged, so stored keys equal event names; a null name becomes the
     * key "null".
     */
    private static String prefKey(String key) {
        return String.format("%s", key);
    }

    /**
     * Passes ignoreStat true with no dates, so this count only moves when full_stat_enable is set,
     * while recordCount and recordOnce check stat_enable instead.
     */
    public static void recordEvent(Context context, String event) {
        recordCountInRange(context, event, null, null, true);
    }

    public static void recordValue(Context context, String event, int value) {
        recordValueUntil(context, event, value, null);
    }

    public static void recordValueUntil(Context context, String event, int value, Date end) {
        recordValueBetween(context, event, value, null, end);
    }

    public static void recordValueBetween(Context context, String event, int value, Date begin, Date end) {
        recordValueInRange(context, event, value, begin, end, false);
    }

    public static void recordValueInRange(Context context, String event, int value, Date begin, Date end, boolean ignoreStat) {
        // A window exists if either bound is given; then only stage_stat_enable is checked, and
        // stat_enable and full_stat_enable are ignored.
        boolean stage = begin != null || end != null;

        boolean disabled = false;
        if (stage) {
            if (!isStageStatEnabled(context))
                return;
            Date now = new Date();
            boolean early = false;
            if (begin != null) {
                early = now.before(begin);
            }
            boolean late = false;
            if (end != null) {
                late = now.after(end);
            }
            // Each bound is checked only if present. For example, begin null and end yesterday
            // gives late true, so nothing is stored. An instant equal to a bound counts as inside
            // the window.
            disabled = early || late;
        } else if (ignoreStat ? !isFullStatEnabled(context) : !isStatEnabled(context))
            return;

        if (disabled)
            return;

        String key = prefKey(event);
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // Overwrites any earlier value rather than adding to it; commit writes synchronously
        // before returning.
        editor.putInt(key, value);
        editor.commit();
    }

    public static void recordCount(Context context, String event, Date end) {
        recordCountBetween(context, event, null, end);
    }

    public static void recordCountBetween(Context context, String event, Date begin, Date end) {
        recordCountInRange(context, event, begin, end, false);
    }

    public static void recordCountInRange(Context context, String event, Date begin, Date end, boolean ignoreStat) {
        boolean stage = begin != null || end != null;

        boolean disabled = false;
        if (stage) {
            if (!isStageStatEnabled(context))
                return;

            Date now = new Date();
            boolean early = false;
            if (begin != null) {
                early = now.before(begin);
            }
            boolean late = false;
            if (end != null) {
                late = now.after(end);
            }
            disabled = early || late;
        } else if (ignoreStat ? !isFullStatEnabled(context) : !isStatEnabled(context))
            return;

        if (disabled)
            return;

        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        String key = prefKey(event);
        // A missing key reads as 0, so the first call for an event stores 1.
        int count = preferences.getInt(key, 0);
        editor.putInt(key, count + 1);
        editor.commit();
    }

    public static void clearEvents(Context context, String[] prefixes) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // A null array clears every key in the preferences file, while an empty array matches
        // nothing and removes nothing.
        if (prefixes == null) {
            editor.clear();
        } else {
            Map<String, ?> all = preferences.getAll();
            for (String key : all.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    boolean started = false;
                    for (String s : prefixes) {
                        // A key is removed if it begins with any prefix, so an empty prefix
                        // matches every key.
                        if (key.startsWith(s)) {
                            started = true;
                            break;
                        }
                    }
                    if (started)
                        editor.remove(prefKey(key));
                }
            }
        }
        editor.commit();
    }

    /**
     * 获取stat_enable
     */
    public static boolean isStatEnabled(Context context) {
        return ConfigReader.getBoolean(context, "stat_enable", false);
    }

    /**
     * @param context Application's context.
     * @param events  The events are going to report, they should be the prefix of the effective events.
     *                If the events parameter is null, then all the recorded events are reported.
     * @return the report, or an empty string if statistics are disabled or nothing was recorded
     */
    public static String buildReport(Context context, String[] events) {
        String result = "";
        // Any one of the three flags is enough to build a report, although each record path checks
        // only its own flag.
        if (isStatEnabled(context) || isStageStatEnabled(context) || isFullStatEnabled(context)) {
            String data = collectSummary(context, events);
            if (!"".equals(data)) {
                StringBuilder sb = new StringBuilder();
                // The device id is hashed with MD5 before it enters the report; DeviceInfo.getImei
                // supplies a fixed constant when no id is available.
                sb.append("Smid:").append(Crypto.md5String(DeviceInfo.getImei(context)));
                sb.append("|Wid:");
                // A failure fetching the Wid is swallowed and leaves the field empty, giving for
                // example "Smid:<hash>|Wid:|Suv:101|Svr:1.0.0|Sci:|Sdt:a3.b1".
                try {
                    sb.append(IdentityProvider.getWid(context));
                } catch (Exception e) {
                }
                sb.append("|Suv:");
                sb.append(101);
                sb.append("|Svr:").append("1.0.0");
                sb.append("|Sci:");
                sb.append("|Sdt:").append(data);

                result = sb.toString();
            }
        }
        return result;
    }

    /**
     * @param context Application's context.
     * @param event   The event is going to record.
     */
    public static void recordOnce(Context context, String event) {
        // Goes through recordCount with no dates, so it increments the counter on every call and
        // is gated by stat_enable.
        recordCount(context, event, null);
    }

    private static boolean isStageStatEnabled(Context context) {
        return ConfigReader.getBoolean(context, "stage_stat_enable", false);
    }

    /**
     * 获取full_stat_enable
     */
    public static boolean isFullStatEnabled(Context context) {
        return ConfigReader.getBoolean(context, "full_stat_enable", false);
    }

    private static SharedPreferences getPreferences(Context context) {
        // All counters live in this one private file, so clearEvents and collectSummary see every
        // key in it.
        return context.getSharedPreferences("ued_pref", Context.MODE_PRIVATE);
    }

    private static String collectSummary(Context context, String[] events) {
        StatInitializer.init(context);
        StringBuilder sb = new StringBuilder();
        SharedPreferences preferences = getPreferences(context);
        Map<String, ?> all = preferences.getAll();

        Set<String> keys = all.keySet();
        Iterator<String> iter = keys.iterator();
        // Null events means every key is reported; an empty array matches no key and yields an
        // empty summary.
        boolean all2 = events == null;
        while (iter.hasNext()) {
            String key = iter.next();
            if (TextUtils.isEmpty(key))
                continue;

            if (!all2) {
                boolean started = false;
                for (String s : events) {
                    if (key.startsWith(s)) {
                        started = true;
                        break;
                    }
                }
                if (!started)
                    continue;
            }

            // Only keys with a positive count appear. Their order follows the map returned by
            // getAll, which is not sorted.
            int count = preferences.getInt(prefKey(key), 0);
            // Each entry is the key, then its count, then a dot: keys a=3 and b=1 give "a3.b1."
            // before the trailing dot is cut.
            if (count > 0)
                sb.append(String.format("%s%d.", key, count));
        }
        int length = sb.length();
        //delete the last '.'
        if (length > 0)
            sb.delete(length - 1, length);
        return sb.toString();
    }
}
