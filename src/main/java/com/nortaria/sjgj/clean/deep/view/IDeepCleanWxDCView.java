/*
 * Screen callbacks: the scanned CategoryInfo list, and the size cleaned when cleaning ends.
 */
package com.nortaria.sjgj.clean.deep.view;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import java.util.List;

public interface IDeepCleanWxDCView {
    void onScanCompelete(List<CategoryInfo> list);

    void onCleanFinish(long cleanSize);
}
