/*
 * Screen callbacks for a CategoryInfo scan: size and count updates with progress, the list to
 * show, scan completion with totals, and one category deleted.
 */
package com.nortaria.sjgj.clean.deep.view;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import java.util.List;

public interface IDeepCleanQQView {
    void updateTrashSize(int progress, long size, long count);

    void uploadShowList(List<CategoryInfo> categories);

    void onScanCompelete(List<CategoryInfo> categories, long totalSize, long totalCount);

    void showDeleteFinished(CategoryInfo category, long size);
}
