/*
 * Declares the calls a junk-clean presenter makes on its screen: scan progress, found junk and
 * per-task totals while scanning, switching among the scanning, scanned and clearing views, and
 * the warning and confirm dialogs shown before a clean. The view in turn hands back its presenter
 * and an activity type, so presenter and view can reach each other through it.
 */
package com.qihoo.cleandroid.sdk.trashclear.view;

import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.trashclear.presenter.IClearPresenter;

import java.util.List;

/**
 * What a junk-clean screen shows for its presenter.
 */
public interface ITrashClearView {

    void setTopView(List<TrashCategory> categories);

    void setListTreeView(List<TrashCategory> trashCategories);

    void updateScanningJunkSize(long total, long junkSizeCanClean);

    void updateScanProgress(int value, int total);

    void updateScanningItem(String item);

    void showScanningView();

    void showScannedView();

    void showCleanWarnDialog(List<IClear.CleanWarnInfo> warnInfoList, List<TrashInfo> trashInfoList, long junkSizeCanClean);

    void showCleanConfirmDialog(List<TrashInfo> selectedItems, long selectedSize);

    void showClearingView(List<TrashCategory> list);

    void showClearFinish();

    void notifyDataSetChanged();

    void onFoundJunk(int cate, long totalJunk, long totalCanClean, TrashInfo junkInfo);

    void onSingleTaskEnd(int cate, long totalJunk, long totalCanClean);

    int getActivityType();

    IClearPresenter getClearPresenter();
}
