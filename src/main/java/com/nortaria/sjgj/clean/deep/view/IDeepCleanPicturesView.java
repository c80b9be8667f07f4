/*
 * Screen callbacks for photo scans: similar-photo categories and compression results, each with
 * the time the scan took, plus progress updates given as an int.
 */
package com.nortaria.sjgj.clean.deep.view;

import com.qihoo.cleandroid.sdk.i.IPhotoCompressBase;
import com.qihoo.cleandroid.sdk.photocompress.entry.PhotoCompressImageGroupInfo;
import com.qihoo.cleandroid.sdk.pritania.entry.PhotoSimilarCategory;

import java.util.List;

public interface IDeepCleanPicturesView {
    void onScanCompelete(long spendTime, List<PhotoSimilarCategory> category);

    void onCompressScanCompelete(long spendTime, IPhotoCompressBase.CompleteResultInfo<PhotoCompressImageGroupInfo> result);

    void updateProgress(int prg);
}
