/*
 * Category with a fixed id and name set in the constructor; only the intercept flag can change
 * afterwards.
 */
package com.nortaria.sjgj.harassintercep.model;

/** A category of harassing numbers and whether calls of it are intercepted. */
public class HIPHarassPhoneCategoryInfo {
    private int catId;
    private String catName;
    private boolean catStatus;

    public HIPHarassPhoneCategoryInfo(int catId, String catName, boolean catStatus) {
        this.catId = catId;
        this.catName = catName;
        this.catStatus = catStatus;
    }

    public int getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public boolean isCatStatus() {
        return catStatus;
    }

    /**
     * Changes the flag in this object only; nothing here stores it anywhere.
     */
    public void setCatStatus(boolean catStatus) {
        this.catStatus = catStatus;
    }
}
