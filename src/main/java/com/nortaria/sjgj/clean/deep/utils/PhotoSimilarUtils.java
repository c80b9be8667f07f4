/*
 * Two small helpers for the similar-photo screens. One formats a time in seconds, using a pattern
 * from resources and the default locale; the other shows a long toast.
 */
package com.nortaria.sjgj.clean.deep.utils;

import android.content.Context;
import android.widget.Toast;

import com.nortaria.sjgj.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoSimilarUtils {

    /** A group's shooting time (seconds, as the similar-photo scan gives it) as a date line. */
    public static String convertTimeLongToDateString(Context context, long time) {
        SimpleDateFormat format = new SimpleDateFormat(context.getString(R.string.photo_similar_group_date_format), Locale.getDefault());
        // Date takes milliseconds, so a value of 90 seconds becomes 90,000 ms.
        return format.format(new Date(time * 1000L));
    }

    /** Tells the user the photos could not be deleted: the storage refused the write. */
    public static void showAndroidWriteLimitTips(Context context) {
        Toast.makeText(context, R.string.photo_similar_write_limit_tips, Toast.LENGTH_LONG).show();
    }
}
