/*
 * Two helpers: one sums the scan results into a ResultSummaryInfo, the other lists the folders
 * shown while a scan runs.
 */
package com.qihoo.cleandroid.sdk.i.trashclear;

import android.content.Context;
import android.os.Environment;

import com.qihoo.cleandroid.sdk.ResultSummaryInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for scan results.
 */
public class TrashClearUtils {

    /**
     * Sums the categories' totals; the selected part counts selected, non-whitelisted items.
     */
    public static ResultSummaryInfo getResultInfo(List<TrashCategory> categories) {
        ResultSummaryInfo info = new ResultSummaryInfo();
        // A null list returns the summary just as its constructor built it, rather than failing.
        if (categories == null) {
            return info;
        }
        for (TrashCategory category : categories) {
            if (category == null) {
                continue;
            }
            // size and count are taken from the category fields, but the selected totals are
            // recounted from the items.
            info.size += category.size;
            info.count += category.count;
            if (category.trashInfoList != null) {
                for (TrashInfo t : category.trashInfoList) {
                    // A selected item on the whitelist is left out. With selected items of 6 MB
                    // and 4 MB, where the 4 MB one is whitelisted, the sum gains 6 MB and a count
                    // of 1.
                    if (t.isSelected && !t.isInWhiteList) {
                        info.selectedSize += t.size;
                        info.selectedCount++;
                    }
                }
            }
        }
        return info;
    }

    /**
     * The folders the scan walks (first level of each storage root), shown while scanning.
     */
    public static List<String> getScanList(Context context) {
        ArrayList<String> list = new ArrayList<String>();
        // Only the primary external storage root is used, together with its direct subfolders;
        // plain files are skipped.
        File root = Environment.getExternalStorageDirectory();
        if (root != null) {
            list.add(root.getAbsolutePath());
            File[] dirs = root.listFiles();
            // listFiles gives null when the folder cannot be read, in which case the list holds
            // only the root.
            if (dirs != null) {
                for (File d : dirs) {
                    if (d.isDirectory()) {
                        list.add(d.getAbsolutePath());
                    }
                }
            }
        }
        return list;
    }
}
