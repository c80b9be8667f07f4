/*
 * Screen callbacks for a TrashInfo list: the data or empty view, filter finished, binding each
 * row, refreshing the total and selected sizes, and the delete dialog and toast.
 */
package com.nortaria.sjgj.clean.wx.view;

import android.support.v7.widget.RecyclerView;

import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;

public interface ICleanDetailView {
    void showDataView();

    void showNoDataView();

    void filterDateFinish();

    void bindViewHolder(int position, RecyclerView.ViewHolder holder, TrashInfo trashInfo);

    void refreshCategoryInfo(long totalSize, long selectSize);

    void showDeleteFinishToast(long deleteSize);

    void showDeleteProgressDialog();

    void dismissDeleteProgressDialog();
}
