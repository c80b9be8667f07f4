/*
 * Drives the QQ cleanup screen: onCreate registers a listener on the QQ helper and starts its
 * scan, and that listener passes progress, the category list and the final totals to the view
 * unchanged. Selection and clearing are delegated to the same helper, so onCreate must run before
 * selectCategory, clear or onDestroy.
 */
package com.nortaria.sjgj.clean.deep.presenter;

import android.content.Context;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.clean.deep.helper.DeepCleanQQHelper;
import com.nortaria.sjgj.clean.deep.view.IDeepCleanQQView;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class DeepCleanQQPresenter implements IDeepCleanQQPresenter {
    private static final String TAG = "DeepCleanQQPresenter";

    private WeakReference<Context> contextRef;

    private IDeepCleanQQView view;

    private DeepCleanQQHelper qqHelper;

    public DeepCleanQQPresenter(IDeepCleanQQView view, Context context) {
        this.view = view;
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void onCreate() {
        qqHelper = DeepCleanQQHelper.getInstance(contextRef.get());


        // Registered before startScan so the view gets progress from the first update onward.
        qqHelper.addListener(TAG, new DeepCleanQQHelper.OnTrashScanFinishListener() {
            @Override
            public void onProgress(int progress, long size, long lTrashPackageCount) {
                HarwkinLogUtil.info(TAG, "onProgress#" + progress + "/" + size);
                view.updateTrashSize(progress, size, lTrashPackageCount);
            }

            @Override
            public void onShowList(List<CategoryInfo> categories) {
                view.uploadShowList(categories);
            }

            @Override
            public void OnTrashScanFinish(List<CategoryInfo> categories, long lTrashTotalSize, long lTrashPackageCount) {
                HarwkinLogUtil.info(TAG, "mWxScanCallback#" + lTrashTotalSize + "/" + lTrashPackageCount);
                view.onScanCompelete(categories, lTrashTotalSize, lTrashPackageCount);
            }
        });

        qqHelper.startScan();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        // Detaches by the same TAG key used in onCreate before shutting the helper down.
        qqHelper.removeListener(TAG);
        qqHelper.onDestroy();
    }

    @Override
    public void selectCategory(CategoryInfo info, boolean select) {
        qqHelper.selectCategory(info, select);
    }

    @Override
    public void clear() {
        // Added before startClear so each per-category finish, with the size freed for that
        // category, reaches showDeleteFinished.
        qqHelper.addDeleteFinishListener(new DeepCleanQQHelper.OnTrashCleanFinishListener() {
            @Override
            public void OnTrashCleanFinish(CategoryInfo category, long size) {
                view.showDeleteFinished(category, size);
            }
        });
        qqHelper.startClear();
    }
}
