/*
 * Screen callbacks: the scanned TrashInfo list, the selected size after a check box click, and the
 * size freed by deletion.
 */
package com.nortaria.sjgj.clean.deep.view;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import java.util.List;

public interface IDeepCleanBigFileView {
    void onScanComplete(List<TrashInfo> trashInfos);

    void onCbCheckClick(long selectedSize);

    void showDeleteFinished(long freeSize);
}
