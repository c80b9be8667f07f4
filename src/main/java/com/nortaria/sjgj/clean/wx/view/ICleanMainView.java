/*
 * Screen callbacks for a CategoryInfo list: binding rows, size updates during and after the scan,
 * the delete dialog and toast, category clicks, scan completion and clean-all.
 */
package com.nortaria.sjgj.clean.wx.view;

import android.support.v7.widget.RecyclerView;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

public interface ICleanMainView {
    void bindViewHolder(int position, RecyclerView.ViewHolder viewHolder, CategoryInfo info);

    void updateTrashSize(boolean scanFinished, long totalSize, long selectSize);

    void showDeleteProgressDialog();

    void dismissDeleteProgressDialog();

    void showDeleteFinishToast(long cleanSize);

    void onCategoryClick(CategoryInfo info);

    void onScanCompelete(long totalSize);

    void onCleanAll();
}
