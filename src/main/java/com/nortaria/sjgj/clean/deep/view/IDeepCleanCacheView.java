/*
 * Screen callbacks: the scanned TrashCategory, and a signal that deletion has finished.
 */
package com.nortaria.sjgj.clean.deep.view;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;

public interface IDeepCleanCacheView {
    void onScanComplete(TrashCategory category);

    void showDeleteFinished();
}
