/*
 * Drives the SDK's similar-photo and photo-compression interfaces through one shared instance.
 * startScan launches both scans, or, when no similarity interface was obtained, posts an empty
 * finish on the main thread. The similarity callback forwards progress. On finish it calls
 * loadCatories, which rebuilds the category list in a fixed order and sums file sizes before every
 * keyed listener gets the total. The compression callback stores its result and reports the summed
 * image size. Selections and deletions pass straight to the similarity interface, and onDestroy
 * releases both interfaces when callCount reaches zero.
 */
package com.nortaria.sjgj.clean.deep.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.qihoo.cleandroid.sdk.PritaNia;
import com.qihoo.cleandroid.sdk.i.IPhotoCompress;
import com.qihoo.cleandroid.sdk.i.IPhotoCompressBase;
import com.qihoo.cleandroid.sdk.i.IPhotoSimilar;
import com.qihoo.cleandroid.sdk.main.ClearSDKEnv;
import com.qihoo.cleandroid.sdk.pritania.entry.ImageInfo;
import com.qihoo.cleandroid.sdk.pritania.entry.PhotoSimilarCategory;
import com.qihoo.cleandroid.sdk.pritania.entry.PhotoSimilarGroupInfo;
import com.qihoo.cleandroid.sdk.pritania.entry.PhotoSimilarItemInfo;
import com.qihoo.cleandroid.sdk.photocompress.entry.PhotoCompressImageGroupInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeepCleanPicturesHelper {
    private static DeepCleanPicturesHelper instance;
    /**
     * Rises only when getInstance creates an instance, not on reuse, and falls in onDestroy.
     */
    private static int callCount = 0;
    OnTrashCleanFinishListener cleanFinishListener;
    /**
     * Live list handed out by getCategoties; loadCatories clears and refills it in place, so
     * holders see the change.
     */
    private List<PhotoSimilarCategory> categories = new ArrayList();
    private IPhotoCompressBase.CompleteResultInfo<PhotoCompressImageGroupInfo> compressInfo;
    /**
     * File bytes found by the last similarity scan: startScan zeroes it and loadCatories adds to
     * it.
     */
    private long totalSize = 0;
    private boolean scanning = false;
    HashMap<String, OnTrashScanFinishListener> scanListeners = new HashMap<>();

    /**
     * Null when the SDK gave no similarity interface; startScan, loadCatories and onDestroy check
     * it before use.
     */
    private IPhotoSimilar photoSimilar;
    private IPhotoCompress photoCompress;


    IPhotoSimilar.UiCallback uiCallback = new IPhotoSimilar.UiCallback() {
        @Override
        public void onScanStart() {
            HarwkinLogUtil.info("DeepCleanPicturesHelper", "onScanStart");

        }

        @Override
        public void onScanProgress(int itemIndex, int totalItem, int progressInItem, long elapsedTimeInItemInMilliSecond) {
            // Listeners get only the progress within the current item; the item index, item count
            // and elapsed time are dropped.
            notifyScanProgress(progressInItem);

        }

        @Override
        public void onScanFoundOneGroup(IPhotoSimilar.EnumPhotoSimilarType type) {

        }

        @Override
        public void onScanFinishedAll() {
            // Order matters: scanning is cleared first, then loadCatories refills categories and
            // adds up totalSize, and only then do listeners read both.
            scanning = false;
            loadCatories();
            notifyScanFinish(totalSize, categories);
        }


        @Override
        public void onDeleteCompleted(boolean result) {
            HarwkinLogUtil.info("DeepCleanPicturesHelper", "onDeleteCompleted");
            // The listener fires only for a successful delete; a failure is only logged.
            if (result && cleanFinishListener != null) {
                cleanFinishListener.OnTrashCleanFinish();
            }
        }

        @Override
        public void onSelectStateChanged() {
            HarwkinLogUtil.info("DeepCleanPicturesHelper", "onSelectStateChanged");
        }

    };

    IPhotoCompressBase.CompressCallback compressCallback = new IPhotoCompressBase.CompressCallback<PhotoCompressImageGroupInfo>() {
        @Override
        public void
        onComplete(IPhotoCompressBase.CompleteResultInfo<PhotoCompressImageGroupInfo> result) {
            HarwkinLogUtil.info("onComplete#" + result.mCompressedSuccessCount);
            // The result is kept even when empty, so getCompressInfos returns the last run, but
            // listeners hear only when at least one group came back. Example: one group with
            // images of 200 and 300 bytes and another with 500 report 1000.
            compressInfo = result;
            if (result.mList != null && result.mList.size() > 0) {
                long size = 0;
                for (PhotoCompressImageGroupInfo infoGroup : result.mList) {
                    for (ImageInfo imageInfo : infoGroup.mImageList) {
                        size += imageInfo.mSize;
                    }
                }
                notifyCompressFinish(size, result);
            }


        }

        @Override
        public void onError(Exception e, int state) {
            // Errors and progress are only logged, so a compression scan that fails never reaches
            // OnCompressScanFinish.
            HarwkinLogUtil.info("DeepCleanPicturesHelper", "onError#" + state);
        }

        @Override
        public void
        onProgress(int index, IPhotoCompressBase.ProgressResultInfo result) {
            HarwkinLogUtil.info("DeepCleanPicturesHelper", "onProgress#" + index);
        }

    };

    private DeepCleanPicturesHelper(Context context) {
        // Always true in a new object. The interface is fetched and its callback registered once
        // per instance (none while the SDK's licence check refuses).
        if (photoSimilar == null) {
            photoSimilar = (IPhotoSimilar) PritaNia.getInstance(context).
                    queryInterface(IPhotoSimilar.class);
            if (photoSimilar != null) {
                photoSimilar.registerUiCallback(uiCallback);
            }
            photoCompress = (IPhotoCompress) PritaNia.getInstance(context).queryInterface(IPhotoCompress.class);
        }
    }

    public static DeepCleanPicturesHelper getInstance(Context context) {
        synchronized (DeepCleanPicturesHelper.class) {
            if (instance == null) {
                instance = new DeepCleanPicturesHelper(context);
                // A later getInstance after onDestroy creates a new instance and raises the count
                // again.
                callCount++;
            }
            if (ClearSDKEnv.DEBUG) {
                HarwkinLogUtil.info("DeepCleanPicturesHelper", "call mCallNum:" + callCount);
            }
            return instance;
        }
    }

    public List<PhotoSimilarCategory> getCategoties() {
        return categories;
    }

    public IPhotoCompressBase.CompleteResultInfo<PhotoCompressImageGroupInfo> getCompressInfos() {
        return compressInfo;
    }

    /**
     * These calls pass straight through to the similarity interface, so they rely on it having
     * been obtained.
     */
    public void deleteItem(PhotoSimilarItemInfo info) {
        photoSimilar.deleteItem(info);
    }

    public void deleteItems(PhotoSimilarCategory category) {
        photoSimilar.deleteItems(category);
    }

    public void deleteItems(PhotoSimilarGroupInfo info) {
        photoSimilar.deleteItems(info);
    }

    public void selectAll(PhotoSimilarCategory category, boolean isSelectAll) {
        photoSimilar.selectAll(category, isSelectAll);
    }

    public void selectAll(PhotoSimilarGroupInfo group, boolean isSelectAll) {
        photoSimilar.selectAll(group, isSelectAll);
    }

    /**
     * Forwards the flag to selectItem; no delete call is made here.
     */
    public void deleteItems(PhotoSimilarItemInfo item, boolean toDelete) {
        photoSimilar.selectItem(item, toDelete);
    }


    // 扫描结果监听器隔离
    public interface OnTrashScanFinishListener {
        public void OnTrashScanFinish(long size, List<PhotoSimilarCategory> category);

        public void OnTrashScanProgress(int progress);

        public void OnCompressScanFinish(long size, IPhotoCompressBase.CompleteResultInfo<PhotoCompressImageGroupInfo> compressInfo);
    }

    private void notifyScanFinish(long totalSize, List<PhotoSimilarCategory> categories) {
        if (!scanListeners.isEmpty()) {
            Iterator<Map.Entry<String, OnTrashScanFinishListener>> iterator = scanListeners.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, OnTrashScanFinishListener> entry = iterator.next();
                // Every listener receives the shared categories list itself, so it changes when a
                // later scan refills it.
                entry.getValue().OnTrashScanFinish(totalSize, categories);
            }
        }
    }

    private void notifyCompressFinish(long totalSize, IPhotoCompressBase.CompleteResultInfo<PhotoCompressImageGroupInfo> compressInfo) {
        if (!scanListeners.isEmpty()) {
            Iterator<Map.Entry<String, OnTrashScanFinishListener>> iterator = scanListeners.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, OnTrashScanFinishListener> entry = iterator.next();
                entry.getValue().OnCompressScanFinish(totalSize, compressInfo);
            }
        }
    }


    private void notifyScanProgress(int progress) {
        if (!scanListeners.isEmpty()) {
            Iterator<Map.Entry<String, OnTrashScanFinishListener>> iterator = scanListeners.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, OnTrashScanFinishListener> entry = iterator.next();
                entry.getValue().OnTrashScanProgress(progress);
            }
        }
    }


    public interface OnTrashCleanFinishListener {
        public void OnTrashCleanFinish();
    }

    public void addDeleteFinishListener(OnTrashCleanFinishListener listener) {
        // Single slot: a new listener replaces the previous one.
        this.cleanFinishListener = listener;
    }


    public void startScan() {
        if (!scanning) {
            // The total restarts at zero for each scan; a call made while scanning is ignored.
            totalSize = 0;
            scanning = true;
            HarwkinLogUtil.info("DeepCleanPicturesHelper", "startScan");
            if (photoSimilar == null) {
                // refused by the SDK's licence check: the scan ends with nothing found
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        scanning = false;
                        notifyScanFinish(0, categories);
                    }
                });
            } else {
                // Both scans start together and finish independently: similarity results come
                // through uiCallback and compression results through compressCallback.
                photoSimilar.startScan();
                photoCompress.scan(compressCallback, false);
            }
        }
    }

    public void addListener(String key, OnTrashScanFinishListener listener) {
        scanListeners.put(key, listener);
    }

    public void removeListener(String key) {
        scanListeners.remove(key);
    }

    public void loadCatories() {
        // Cleared first, so a missing interface leaves the list empty.
        categories.clear();
        if (photoSimilar == null) {
            return;
        }
        PhotoSimilarCategory otherCat = photoSimilar.getCategory(IPhotoSimilar.EnumPhotoSimilarType.OTHER);
        PhotoSimilarCategory moreShootingCat = photoSimilar.getCategory(IPhotoSimilar.EnumPhotoSimilarType.MORE_SHOOTING);
        PhotoSimilarCategory continuousShootingCat = photoSimilar.getCategory(IPhotoSimilar.EnumPhotoSimilarType.CONTINUOUS_SHOOTING);
        PhotoSimilarCategory blurCat = this.photoSimilar.getCategory(IPhotoSimilar.EnumPhotoSimilarType.BLUR);
        PhotoSimilarCategory darkBrightCat = this.photoSimilar.getCategory(IPhotoSimilar.EnumPhotoSimilarType.DARK_BRIGHT);
        PhotoSimilarCategory simpleCat = this.photoSimilar.getCategory(IPhotoSimilar.EnumPhotoSimilarType.SIMPLE);
        PhotoSimilarCategory beautifyPhotoCat = this.photoSimilar.getCategory(IPhotoSimilar.EnumPhotoSimilarType.BEAUTIFY_PHOTO);
        PhotoSimilarCategory snapshotCat = this.photoSimilar.getCategory(IPhotoSimilar.EnumPhotoSimilarType.SNAPSHOT);
        // Non-empty categories are added in a fixed order, with other placed last even though it
        // is fetched first; null or zero-count categories are left out.
        if (moreShootingCat != null && moreShootingCat.count > 0) {
            categories.add(moreShootingCat);
        }
        if (continuousShootingCat != null && continuousShootingCat.count > 0) {
            categories.add(continuousShootingCat);
        }
        if (blurCat != null && blurCat.count > 0) {
            categories.add(blurCat);
        }
        if (darkBrightCat != null && darkBrightCat.count > 0) {
            categories.add(darkBrightCat);
        }
        if (simpleCat != null && simpleCat.count > 0) {
            categories.add(simpleCat);
        }
        if (beautifyPhotoCat != null && beautifyPhotoCat.count > 0) {
            categories.add(beautifyPhotoCat);
        }
        if (snapshotCat != null && snapshotCat.count > 0) {
            categories.add(snapshotCat);
        }
        if (otherCat != null && otherCat.count > 0) {
            categories.add(otherCat);
        }
        for (PhotoSimilarCategory category : categories) {
            for (PhotoSimilarItemInfo info : category.getSingleList()) {
                // Sizes add to totalSize instead of replacing it, so the total matches one scan
                // only when startScan has zeroed it. Example: items of 1 MB and 3 MB add 4 MB.
                totalSize += info.fileSize;
            }
        }
    }


    public void onDestroy() {
        // Does nothing when there is no similarity interface, so the count is not lowered then.
        if (photoSimilar != null) {
            callCount--;
            HarwkinLogUtil.info("DeepCleanPicturesHelper", "onDestroy#mCallNum = " + callCount);
            if (callCount < 0) {
                callCount = 0;
            }
            // Only the listener under this class's own name is removed; other keys stay
            // registered.
            removeListener("DeepCleanPicturesHelper");
            // At zero both interfaces are destroyed and the instance is dropped, so the next
            // getInstance queries the SDK again.
            if (callCount == 0) {
                photoSimilar.unregisterUiCallback(uiCallback);
                photoSimilar.destroy();
                photoSimilar = null;
                photoCompress.destroy("PritaNia");
                instance = null;
            }
        }
    }

}
