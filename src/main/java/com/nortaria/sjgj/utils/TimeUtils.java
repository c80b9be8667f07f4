/*
 * Formats a duration in milliseconds as Chinese hour, minute and second units, dropping any
 * fractions. For example, 3,725,000 ms gives 1小时2分5秒, 45,300 ms gives 45秒, and 24 hours or more
 * gives an empty string.
 */
package com.nortaria.sjgj.utils;

import android.text.format.DateUtils;

public class TimeUtils {

    public static String formatCallDuration(long duration){
        if(duration < DateUtils.MINUTE_IN_MILLIS){
            return (duration / DateUtils.SECOND_IN_MILLIS) + "秒";
        }else if(duration < DateUtils.HOUR_IN_MILLIS){
            return (duration / DateUtils.MINUTE_IN_MILLIS) + "分" + (duration % DateUtils.MINUTE_IN_MILLIS / DateUtils.SECOND_IN_MILLIS) + "秒";
        }else if(duration < 24 * DateUtils.HOUR_IN_MILLIS){
            return (duration / DateUtils.HOUR_IN_MILLIS) + "小时" + (duration % DateUtils.HOUR_IN_MILLIS / DateUtils.MINUTE_IN_MILLIS) + "分"
                    + (duration % DateUtils.MINUTE_IN_MILLIS / DateUtils.SECOND_IN_MILLIS) + "秒";
        }else{
            return "";
        }
    }
}
