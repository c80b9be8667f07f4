/*
 * A plain holder with public fields and no logic; whoever fills it must keep selectedCount and
 * selectedSize current, because nothing here computes them.
 */
package com.nortaria.sjgj.clean.model;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import java.util.List;

/**
 * One group of the clean screen's list: a category (or an app of a category) with its items and
 * the selected part.
 */
public class CleanCategoryInfo {
    public String desc;
    public List<TrashInfo> subList;
    public int selectedCount;
    public long selectedSize;
    /** The first group of its category, which shows the category title. */
    public boolean isIndex;
    public int type;
    /** The group's own entry (title, total size). */
    public TrashInfo trashInfo;
}
