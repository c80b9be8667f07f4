/*
 * Adds a mutable size to a Feture entry; the size starts at -1 and callers replace it through
 * setSize once their scan reports.
 */
package com.nortaria.sjgj.clean.model;

import com.nortaria.sjgj.model.Feture;

/**
 * One entry of the deep clean hub: a feature entry plus the size its scan found (negative while
 * the scan runs).
 */
public class DeepCleanFeature extends Feture {
    private long size = -1;

    public DeepCleanFeature(int iconID, int nameID, int subInfoID, String tag) {
        super(iconID, nameID, subInfoID, tag);
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
