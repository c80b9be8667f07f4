/*
 * Static holder for one deep-clean result: setCleanDCList stores the categories and sums their
 * totalSize, and later screens read the list and the total from here.
 */
package com.nortaria.sjgj.clean;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the deep-clean categories from the deep WeChat screen to the deep-clean list screen.
 */
public class CleanStaticArea {
    private static List<CategoryInfo> cleanDCList = new ArrayList<>();
    private static long cleanDCSize = 0;

    public static void setCleanDCList(List<CategoryInfo> list) {
        // Null becomes an empty list, so readers never get null and the total is 0.
        cleanDCList = list != null ? list : new ArrayList<CategoryInfo>();
        cleanDCSize = 0;
        for (CategoryInfo info : cleanDCList) {
            cleanDCSize += info.totalSize;
        }
    }

    public static List<CategoryInfo> getCleanDCList() {
        return cleanDCList;
    }

    public static long getCleanDCSize() {
        return cleanDCSize;
    }

    /**
     * Sets the deep-clean size still left (the caller passes the remaining size).
     */
    public static void deleteSize(long remainingSize) {
        // Overwrites the total; it subtracts nothing.
        cleanDCSize = remainingSize;
    }
}
