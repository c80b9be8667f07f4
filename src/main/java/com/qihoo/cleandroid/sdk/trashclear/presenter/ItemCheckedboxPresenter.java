/*
 * Keeps the activity, the IClear engine and the ITrashClearView it was built with; all three
 * references are fixed at construction.
 */
package com.qihoo.cleandroid.sdk.trashclear.presenter;

import android.app.Activity;

import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.trashclear.view.ITrashClearView;

/**
 * Ticks and unticks the screen's items on the engine.
 */
public class ItemCheckedboxPresenter {

    private final Activity mActivity;
    private final IClear mClear;
    private final ITrashClearView mView;

    public ItemCheckedboxPresenter(Activity activity, IClear clear, ITrashClearView view) {
        mActivity = activity;
        mClear = clear;
        mView = view;
    }
}
