/*
 * The presenter contract for a screen with an expandable list: lifecycle calls, the adapter it
 * supplies, selecting a CategoryInfo, clearing, and the current CategoryInfo list.
 */
package com.nortaria.sjgj.clean.deep.presenter;

import android.widget.BaseExpandableListAdapter;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import java.util.List;

public interface IDeepCleanWxDCPresenter {
    void onCreate();

    void onResume();

    void onDestroy();

    BaseExpandableListAdapter getAdapter();

    void selectCategoryInfo(CategoryInfo categoryInfo, boolean select);

    void clear();

    List<CategoryInfo> getDCList();
}
