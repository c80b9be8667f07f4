/*
 * Contract the detail page uses to drive one category's trash list: lifecycle calls, the row
 * adapter, selection, one-key delete and lookup of an entry by position.
 */
package com.nortaria.sjgj.clean.wx.presenter;

import android.support.v7.widget.RecyclerView;

import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;

public interface ICleanDetailPresenter {

    void onCreate();
    void onDestroy();

    RecyclerView.Adapter getAdapter();

    void cleanOneKey();
    void selectAll(boolean b);
    void selectItem(int position, boolean selected);
    TrashInfo getTrashInfo(int position);

}
