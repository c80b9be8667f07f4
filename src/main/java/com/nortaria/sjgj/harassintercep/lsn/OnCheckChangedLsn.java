package com.nortaria.sjgj.harassintercep.lsn;

/**
 * Generic callback that reports an item's new checked state along with the item.
 */
public interface OnCheckChangedLsn<T> {
    void onCheckChanged(boolean checked, T item);
}
