/*
 * Starts five cleanup scans together when the screen is created and turns each scan's finish
 * callback into a DeepCleanCatInfo summary that the view shows as one category entry. onCreate
 * fetches each helper, registers a listener on it under the shared TAG key and only then calls
 * startScan, so the listener is in place before that scan runs. The WX, QQ and picture listeners
 * all touch the shared categories list, which is overwritten by whichever list callback ran last.
 * onDestroy and cancelScan use the helper fields, so onCreate must run first.
 */
package com.nortaria.sjgj.clean.deep.presenter;

import android.content.Context;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.clean.deep.helper.DeepCleanHelper;
import com.nortaria.sjgj.clean.deep.helper.DeepCleanPicturesHelper;
import com.nortaria.sjgj.clean.deep.helper.DeepCleanQQHelper;
import com.nortaria.sjgj.clean.deep.helper.DeepCleanVideoHelper;
import com.nortaria.sjgj.clean.deep.helper.DeepCleanWxHelper;
import com.nortaria.sjgj.clean.deep.model.DeepCleanCatInfo;
import com.nortaria.sjgj.clean.deep.view.IDeepCleanView;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo.cleandroid.sdk.i.IPhotoCompressBase;
import com.qihoo.cleandroid.sdk.i.videoclear.VideoInfo;
import com.qihoo.cleandroid.sdk.pritania.entry.PhotoSimilarCategory;
import com.qihoo.cleandroid.sdk.photocompress.entry.PhotoCompressImageGroupInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DeepCleanPresenter implements IDeepCleanPresenter {
    private static final String TAG = "DeepCleanPresenter";

    /**
     * Held weakly so the presenter does not keep the Context alive; get() returns null once it has
     * been collected, and that null would then be passed to every getInstance call in onCreate.
     */
    private WeakReference<Context> contextRef;

    private IDeepCleanView view;

    private DeepCleanWxHelper wxHelper;
    private DeepCleanQQHelper qqHelper;
    private DeepCleanVideoHelper videoHelper;
    private DeepCleanPicturesHelper picturesHelper;
    private DeepCleanHelper deepCleanHelper;


    /**
     * Written by the WX and QQ onShowList callbacks and the QQ finish callback, and read when the
     * picture and QQ summaries are built; the same list object is passed to the DeepCleanCatInfo
     * constructor each time.
     */
    private ArrayList<CategoryInfo> categories = new ArrayList<>();
    /**
     * Passed as the category list of the WX summary built in its finish callback.
     */
    private ArrayList<CategoryInfo> weixinCategories = new ArrayList<>();

    public DeepCleanPresenter(IDeepCleanView view, Context context) {
        this.view = view;
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void onCreate() {


        wxHelper = DeepCleanWxHelper.getInstance(contextRef.get());
        qqHelper = DeepCleanQQHelper.getInstance(contextRef.get());
        videoHelper = DeepCleanVideoHelper.getInstance(contextRef.get());
        picturesHelper = DeepCleanPicturesHelper.getInstance(contextRef.get());
        deepCleanHelper = DeepCleanHelper.getInstance(contextRef.get());

        // The general helper delivers a ready-made DeepCleanCatInfo per finish call, which goes to
        // the view unchanged.
        deepCleanHelper.addListener(TAG, new DeepCleanHelper.OnTrashScanFinishListener() {
            @Override
            public void OnTrashScanFinish(DeepCleanCatInfo catInfo) {
                HarwkinLogUtil.info(TAG, "OnTrashScanFinish#" + catInfo.desc);
                view.updateDeepCatInfo(catInfo);
            }
        });
        deepCleanHelper.startScan();

        picturesHelper.addListener(TAG, new DeepCleanPicturesHelper.OnTrashScanFinishListener() {
            @Override
            public void OnTrashScanProgress(int progress) {
            }

            @Override
            public void OnTrashScanFinish(long lTotalSize, List<PhotoSimilarCategory> similarCategories) {
                HarwkinLogUtil.info(TAG, "OnTrashScanFinish#" + lTotalSize);
                // The picture summary takes its size from the callback but its list from the
                // shared categories field, not from the similarCategories it received.
                DeepCleanCatInfo deepCleanCatInfo = new DeepCleanCatInfo(categories, "图片", lTotalSize, DeepCleanCatInfo.DEEP_CLEAN_CAT_TYPE.IMAGE);
                view.updateDeepCatInfo(deepCleanCatInfo);
            }

            @Override
            public void OnCompressScanFinish(long lTotalSize, IPhotoCompressBase.CompleteResultInfo<PhotoCompressImageGroupInfo> scanResult) {

            }
        });
        picturesHelper.startScan();

        wxHelper.addListener(TAG, new DeepCleanWxHelper.OnTrashScanFinishListener() {
            @Override
            public void onProgress(int progress, long size, long lTrashPackageCount) {
            }

            @Override
            public void onShowList(List<CategoryInfo> categories) {
                // A null list is ignored and the previous contents stay; a non-null one replaces
                // them wholesale, so 3 old entries followed by 2 new leave exactly the 2 new.
                if (categories != null) {
                    DeepCleanPresenter.this.categories.clear();
                    DeepCleanPresenter.this.categories.addAll(categories);
                }
            }

            @Override
            public void OnTrashScanFinish(long lTrashTotalSize, long lTrashPackageCount) {
                DeepCleanCatInfo deepCleanCatInfo = new DeepCleanCatInfo(weixinCategories, "微信清理", lTrashTotalSize, DeepCleanCatInfo.DEEP_CLEAN_CAT_TYPE.WEIXIN);
                view.updateDeepCatInfo(deepCleanCatInfo);
            }
        });
        wxHelper.startScan();
        qqHelper.addListener(TAG, new DeepCleanQQHelper.OnTrashScanFinishListener() {
            @Override
            public void onProgress(int progress, long size, long lTrashPackageCount) {

            }

            @Override
            public void onShowList(List<CategoryInfo> categories) {
                if (categories != null) {
                    DeepCleanPresenter.this.categories.clear();
                    DeepCleanPresenter.this.categories.addAll(categories);
                }
            }

            @Override
            public void OnTrashScanFinish(List<CategoryInfo> categories, long lTrashTotalSize, long lTrashPackageCount) {
                // Unlike onShowList there is no null check here, so categories must be non-null or
                // addAll throws; the shared list is refreshed before the summary is built so the
                // QQ entry carries the final categories.
                DeepCleanPresenter.this.categories.clear();
                DeepCleanPresenter.this.categories.addAll(categories);
                DeepCleanCatInfo deepCleanCatInfo = new DeepCleanCatInfo(DeepCleanPresenter.this.categories, "手Q清理", lTrashTotalSize, DeepCleanCatInfo.DEEP_CLEAN_CAT_TYPE.QQ);
                view.updateDeepCatInfo(deepCleanCatInfo);
                HarwkinLogUtil.info(TAG, "mQqScanCallback#" + lTrashTotalSize + "/" + lTrashPackageCount);
            }
        });
        qqHelper.startScan();

        videoHelper.addListener(TAG, new DeepCleanVideoHelper.OnTrashScanFinishListener() {
            @Override
            public void onProgress(int progress, long size, long lTrashPackageCount) {

            }

            @Override
            public void OnTrashScanFinish(List<VideoInfo> videoInfos, long lTrashTotalSize) {
                // videoInfos must be non-null, since the log line below calls size() on it.
                DeepCleanCatInfo deepCleanCatInfo = new DeepCleanCatInfo(videoInfos, "音视频", lTrashTotalSize, DeepCleanCatInfo.DEEP_CLEAN_CAT_TYPE.VIDEO);
                view.updateDeepCatInfo(deepCleanCatInfo);
                HarwkinLogUtil.info(TAG, "mVideoScanCallback#" + videoInfos.size() + "/" + lTrashTotalSize);
            }
        });
        videoHelper.startScan();
        HarwkinLogUtil.info(TAG, "onCreate#scan");

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Each helper is detached by the TAG key used in onCreate and then shut down; all five
        // fields must have been set by onCreate or this throws NullPointerException.
        wxHelper.removeListener(TAG);
        wxHelper.onDestroy();

        qqHelper.removeListener(TAG);
        qqHelper.onDestroy();

        videoHelper.removeListener(TAG);
        videoHelper.onDestroy();

        deepCleanHelper.removeListener(TAG);
        deepCleanHelper.onDestroy();

        picturesHelper.removeListener(TAG);
        picturesHelper.onDestroy();
        HarwkinLogUtil.info(TAG, "onDestroy");
    }

    /**
     * Routes a category type to the helper that scans it: WEIXIN and QQ shut their helper down
     * with onDestroy and leave its listener registered, while BIG_FILE, CACHE and APP share
     * deepCleanHelper, so cancelling any one of them stops the same scan. IMAGE and any other type
     * do nothing.
     */
    @Override
    public void cancelScan(DeepCleanCatInfo.DEEP_CLEAN_CAT_TYPE type) {
        if (type == DeepCleanCatInfo.DEEP_CLEAN_CAT_TYPE.WEIXIN) {
            wxHelper.onDestroy();
        } else if (type == DeepCleanCatInfo.DEEP_CLEAN_CAT_TYPE.QQ) {
            qqHelper.onDestroy();
        } else if (type == DeepCleanCatInfo.DEEP_CLEAN_CAT_TYPE.BIG_FILE) {
            deepCleanHelper.cancelScan();
        } else if (type == DeepCleanCatInfo.DEEP_CLEAN_CAT_TYPE.CACHE) {
            deepCleanHelper.cancelScan();
        } else if (type == DeepCleanCatInfo.DEEP_CLEAN_CAT_TYPE.APP) {
            deepCleanHelper.cancelScan();
        } else if (type == DeepCleanCatInfo.DEEP_CLEAN_CAT_TYPE.VIDEO) {
            videoHelper.cancelScan();
        } else if (type == DeepCleanCatInfo.DEEP_CLEAN_CAT_TYPE.IMAGE) {
        }
    }
}
