/*
 * Each query calls onStart and then onFinish; onFinish receives the category with its sizes
 * recomputed, together with that category's item list.
 */
package com.qihoo.cleandroid.cleanwx.sdk.i;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;

import java.util.List;

/**
 * Items of one category; calls arrive on the main thread.
 */
public interface IQueryCallback {
    void onStart(CategoryInfo categoryInfo);

    void onFinish(CategoryInfo categoryInfo, List<TrashInfo> list);
}
