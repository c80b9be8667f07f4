/*
 * Turns a stored cleaning state into a status string for display. It reads the state as an int
 * from preferences and matches it against CLEAN_STATUS ordinals. Depending on the state, it
 * returns a string resource, a stored size string, or a formatted size.
 */
package com.nortaria.sjgj.common;

import android.content.Context;

import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.WifiFormatUtils;

import module.base.R;

public class WifiParameters {
    public static String formatCleanString(Context context) {
        String result = "";
        // If no state has been saved yet, the default is FIRST_INSTALL, which shows the
        // first-install label.
        int i = BaseSPUtils.getInt(context, "clean_status", CLEAN_STATUS.FIRST_INSTALL.ordinal());

        if (i == CLEAN_STATUS.FIRST_INSTALL.ordinal()) {
            result = context.getString(R.string.label_clear_status_firstin);
        } else if (i == CLEAN_STATUS.NEED_CLEAN.ordinal()) {
            // Returns the stored text as it is; this can be whatever BaseSPUtils returns for a
            // missing key.
            result = BaseSPUtils.getString(context, "clean_file_size");
        } else if (i == CLEAN_STATUS.CLEANED.ordinal()) {
            long cleanedSize = BaseSPUtils.getLong(context, "recent_clean_size");

            String size = "";
            // If the last clean freed 0 bytes, it shows the same "no rubbish" text as WELL.
            if (cleanedSize == 0) {
                result = context.getString(R.string.label_clean_status_no_runbbish);
            } else {
                // Joins the first two returned elements without a space, then adds the
                // finished-clean label.
                String[] sizeString = WifiFormatUtils.getFormatSizeSource(cleanedSize);
                size = sizeString[0] + sizeString[1];
                result = size + context.getString(R.string.label_clean_status_finish_clean);
            }
        } else if (i == CLEAN_STATUS.WELL.ordinal()) {
            result = context.getString(R.string.label_clean_status_no_runbbish);
        } else if (i == CLEAN_STATUS.WILL_CLEAN.ordinal()) {
            result = context.getString(R.string.label_clear_status_others);
        }
        // An int that matches no ordinal falls through every branch and returns "".
        return result;
    }

    /**
     * States are saved by ordinal, so reordering or inserting constants changes how stored values
     * are read; add new ones at the end.
     */
    public enum CLEAN_STATUS {
        FIRST_INSTALL, NEED_CLEAN, CLEANED, WELL, WILL_CLEAN
    }
}
