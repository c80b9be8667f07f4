/*
 * The presenter contract for a screen of CategoryInfo groups: lifecycle calls, selecting or
 * deselecting a category, and clearing.
 */
package com.nortaria.sjgj.clean.deep.presenter;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

public interface IDeepCleanQQPresenter {
    void onCreate();

    void onResume();

    void onDestroy();

    void selectCategory(CategoryInfo info, boolean select);

    void clear();
}
