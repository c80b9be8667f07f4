/*
 * Screen callbacks: trash size updates per item id, scan completion with two sizes, the list to
 * show, and one deleted category.
 */
package com.nortaria.sjgj.clean.deep.view;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import java.util.List;

public interface IDeepCleanWxView {
    void updateTrashSize(int itemId, long trash, long tag);

    void onScanCompelete(long scanSize, long deleteSize);

    void uploadShowList(List<CategoryInfo> result);

    void deleteCatInfoOk(CategoryInfo catInfo, long deleteSize);
}
