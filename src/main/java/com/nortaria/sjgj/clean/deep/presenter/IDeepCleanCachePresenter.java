/*
 * Presenter contract: lifecycle calls, a no-argument clear, and notice when a TrashInfo item's
 * check changes.
 */
package com.nortaria.sjgj.clean.deep.presenter;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

public interface IDeepCleanCachePresenter {
    void onCreate();

    void onResume();

    void onDestroy();

    void clear();

    void onCheckedChanged(TrashInfo trashInfo);
}
