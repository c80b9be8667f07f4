/*
 * Scan, query, select and delete over one module's categories. scanAsync and queryAsync report
 * through callbacks. The select methods return nothing, so their effect shows only in the
 * CategoryInfo and TrashInfo objects the caller passes.
 */
package com.qihoo.cleandroid.cleanwx.sdk.i;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;

import java.util.List;

/**
 * One app's chat-data clean module (0 = WeChat, 1 = QQ).
 */
public interface IClearModule {
    void scanAsync(IScanCallback callback);

    void queryAsync(CategoryInfo category, IQueryCallback callback);

    /**
     * Selects the given items of the category, or all of them when trashList is null.
     */
    void selectCategory(CategoryInfo category, List<TrashInfo> trashList, boolean select);

    /**
     * Changes one item's selection; the category given is the one whose sizes are recomputed.
     */
    void selectTrash(CategoryInfo category, TrashInfo trash, boolean select);

    /**
     * Deletes the selected items of trashList (of the whole category when null) and removes them
     * from trashList.
     */
    void deleteCategory(CategoryInfo category, List<TrashInfo> trashList, IDeleteCallback callback);

    /**
     * Deletes every selected item of every category.
     */
    void deleteAll(IDeleteCallback callback);

    /**
     * Releases the module after delayMillis unless it is asked for again before then.
     */
    void destroyDelay(int delayMillis);
}
