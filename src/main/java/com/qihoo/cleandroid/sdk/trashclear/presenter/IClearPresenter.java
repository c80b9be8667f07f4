/*
 * Contract between a cleanup screen and its presenter. The presenter supplies the clear helper and
 * category list, starts, cancels and queries scanning, runs the confirm-then-clear sequence
 * through clear and doRealClear, and releases resources in destroy.
 */
package com.qihoo.cleandroid.sdk.trashclear.presenter;

import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import java.util.List;

public interface IClearPresenter {


    public IClear getClearImpl();

    public List<TrashCategory> getCategoryList();

    public void cancelScan();

    public void scan(boolean forceRescan);

    public boolean isScanning();

    public void clear();

    public void destroy();

    void doRealClear(List<TrashInfo> allList, long selectSize);

}
