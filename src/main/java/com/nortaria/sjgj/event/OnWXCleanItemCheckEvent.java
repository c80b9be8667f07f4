/*
 * Event telling listeners which WeChat clean category a detail screen checked or unchecked as a
 * whole; both values are fixed at construction and read through getters.
 */
package com.nortaria.sjgj.event;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

/**
 * A detail screen selected (or cleared) all items of a WeChat category.
 */
public class OnWXCleanItemCheckEvent {
    private boolean checked;
    private CategoryInfo info;

    public OnWXCleanItemCheckEvent(boolean checked, CategoryInfo info) {
        this.checked = checked;
        this.info = info;
    }

    public boolean isChecked() {
        return checked;
    }

    public CategoryInfo getInfo() {
        return info;
    }
}
