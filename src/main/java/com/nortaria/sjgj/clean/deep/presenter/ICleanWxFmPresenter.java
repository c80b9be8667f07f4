/*
 * Contract for a presenter with an adapter that lists trash entries: lifecycle calls, sort-order
 * and selection changes, one-key cleaning, and lookup of a TrashInfo by list position.
 */
package com.nortaria.sjgj.clean.deep.presenter;

import android.support.v7.widget.RecyclerView;

import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;

public interface ICleanWxFmPresenter {
    void onCreate();

    void onDestroy();

    RecyclerView.Adapter getAdapter();

    void updateOrderDateType(int type);

    void cleanOneKey();

    void selectAll(boolean checked);

    void selectItem(int groupPosition, boolean checked);

    TrashInfo getTrashInfo(int position);

}
