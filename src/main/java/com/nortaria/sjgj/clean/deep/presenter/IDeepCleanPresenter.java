/*
 * Presenter contract: four lifecycle calls and cancelling the scan of one DeepCleanCatInfo
 * category type.
 */
package com.nortaria.sjgj.clean.deep.presenter;

import com.nortaria.sjgj.clean.deep.model.DeepCleanCatInfo;

public interface IDeepCleanPresenter {
    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();

    void cancelScan(DeepCleanCatInfo.DEEP_CLEAN_CAT_TYPE type);
}
