/*
 * Mutable holder of one category's items and its totals for size, count and selection, created
 * with only its type code. The other fields start at zero, false or null, so trashInfoList must be
 * checked before use.
 */
package com.qihoo.cleandroid.sdk.i.trashclear;

import java.util.ArrayList;

/**
 * The junk of one category (31 processes, 32 app caches, 33 leftovers, 34 APKs, 35 big files,
 * 36 system junk...) with its totals.
 */
public class TrashCategory {

    public int type;
    public String desc;
    public long size;
    public int count;
    public int selectedCount;
    public long selectedSize;
    public boolean isSelectedAll;
    public ArrayList<TrashInfo> trashInfoList;

    public TrashCategory(int type) {
        this.type = type;
    }
}
