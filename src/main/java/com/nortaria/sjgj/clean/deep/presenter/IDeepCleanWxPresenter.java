/*
 * The presenter contract for a RecyclerView screen: lifecycle calls, the adapter it supplies, and
 * deleting one CategoryInfo.
 */
package com.nortaria.sjgj.clean.deep.presenter;

import android.support.v7.widget.RecyclerView;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

public interface IDeepCleanWxPresenter {
    void onCreate();

    void onResume();

    void onDestroy();

    RecyclerView.Adapter getAdapter();

    void deleteCatInfo(CategoryInfo catInfo);
}
