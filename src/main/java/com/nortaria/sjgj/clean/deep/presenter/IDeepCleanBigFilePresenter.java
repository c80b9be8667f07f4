/*
 * Presenter contract for TrashInfo items: lifecycle calls, scan cancel, check changes, clearing
 * with or without a given list, and reading the list through getBGList.
 */
package com.nortaria.sjgj.clean.deep.presenter;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import java.util.List;

public interface IDeepCleanBigFilePresenter {
    void onCreate();

    void onResume();

    void onDestroy();

    void cancelScan();

    void onCheckedChanged(TrashInfo trashInfo);

    void clear();

    void clear(List<TrashInfo> list);

    List<TrashInfo> getBGList();
}
