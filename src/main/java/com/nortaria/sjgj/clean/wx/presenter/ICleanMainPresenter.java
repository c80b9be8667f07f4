/*
 * The presenter contract for a category list: lifecycle calls, the adapter, one-key clean,
 * selecting by object or by position, clicks, and reading one or all CategoryInfo entries.
 */
package com.nortaria.sjgj.clean.wx.presenter;

import android.support.v7.widget.RecyclerView;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import java.util.List;

public interface ICleanMainPresenter {
    void onCreate();

    void onResume();

    void onDestroy();

    RecyclerView.Adapter getAdapter();

    void cleanOneKey();

    void selectCategory(CategoryInfo category, boolean isSelectDefault);

    void selectCategory(int position, boolean isSelectDefault);

    void clickCategory(int position);

    CategoryInfo getCatInfo(int position);

    List<CategoryInfo> getCatList();
}
