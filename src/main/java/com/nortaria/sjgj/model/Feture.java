/*
 * Mutable holder of one feature entry. The constructor fixes the resource ids and the tag, and the
 * setters let list code change the icon, info text, colour and badge later. No method does more
 * than read or write its field.
 */
package com.nortaria.sjgj.model;

/**
 * One entry of the main screen's feature list: icon, name, a sub line, an info text and its
 * colour (-1 for the default), a badge in dot or highlighted mode, and the tag that says which
 * screen it opens.
 */
public class Feture {
    private int iconID;
    private int nameID;
    private int subInfoID;
    private String tag;
    private String info;
    /**
     * Starts at -1, so an entry that never calls setColorFilter keeps the default colour.
     */
    private int colorFilter = -1;
    /**
     * Stays 0 until setExtraInfoResId is called.
     */
    private int extraInfoResId;
    /**
     * dotMode and hightLight both start false, so a new entry shows no badge until one of them is
     * set.
     */
    private boolean dotMode;
    private boolean hightLight;

    public Feture(int iconID, int nameID, int subInfoID, String tag) {
        this.iconID = iconID;
        this.nameID = nameID;
        this.subInfoID = subInfoID;
        this.tag = tag;
    }

    public int getIconID() {
        return iconID;
    }

    public void setIconID(int iconID) {
        this.iconID = iconID;
    }

    public int getNameID() {
        return nameID;
    }

    public int getSubInfoID() {
        return subInfoID;
    }

    public String getTag() {
        return tag;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getColorFilter() {
        return colorFilter;
    }

    public void setColorFilter(int colorFilter) {
        this.colorFilter = colorFilter;
    }

    public int getExtraInfoResId() {
        return extraInfoResId;
    }

    public void setExtraInfoResId(int extraInfoResId) {
        this.extraInfoResId = extraInfoResId;
    }

    public boolean isDotMode() {
        return dotMode;
    }

    public void setDotMode(boolean dotMode) {
        this.dotMode = dotMode;
    }

    public boolean isHightLight() {
        return hightLight;
    }

    public void setHightLight(boolean hightLight) {
        this.hightLight = hightLight;
    }
}
