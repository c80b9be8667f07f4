/*
 * An immutable pair of a drawable resource id and a label, both fixed at construction and read
 * through the getters.
 */
package com.nortaria.sjgj.clean.model;

/**
 * An entry of a scanning list: icon and label.
 */
public class CleanItemInfo {

    private final int iconResourceId;
    private final String itemLabel;

    public CleanItemInfo(int iconResourceId, String itemLabel) {
        this.iconResourceId = iconResourceId;
        this.itemLabel = itemLabel;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public String getItemLabel() {
        return itemLabel;
    }
}
