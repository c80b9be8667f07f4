/*
 * Connects the app-cache page to DeepCleanHelper. onCreate shows the helper's cached cache-trash
 * category if one exists; otherwise it registers a scan listener and starts a scan, and the
 * listener forwards only the CACHE result. clear and onCheckedChanged pass deletion and selection
 * through to the helper. onDestroy unregisters the listener and tears the helper down only while
 * no cached result exists.
 */
package com.nortaria.sjgj.clean.deep.presenter;

import android.content.Context;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.clean.deep.helper.DeepCleanHelper;
import com.nortaria.sjgj.clean.deep.model.DeepCleanCatInfo;
import com.nortaria.sjgj.clean.deep.view.IDeepCleanCacheView;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import java.lang.ref.WeakReference;

public class DeepCleanAppPresenter implements IDeepCleanCachePresenter {
    private IDeepCleanCacheView view;
    private WeakReference<Context> contextRef;
    private DeepCleanHelper helper;

    public DeepCleanAppPresenter(IDeepCleanCacheView cacheView, Context context) {
        this.view = cacheView;
        this.contextRef = new WeakReference<Context>(context);
    }

    @Override
    public void onCreate() {
        helper = DeepCleanHelper.getInstance(contextRef.get());

        if (helper.getCacheTrashCat() != null) {
            view.onScanComplete(helper.getCacheTrashCat());
        } else {
            // This key must match the one passed to removeListener in onDestroy.
            helper.addListener("DeepCleanAppPresenter", new DeepCleanHelper.OnTrashScanFinishListener() {
                @Override
                public void OnTrashScanFinish(DeepCleanCatInfo deepCleanCatInfo) {
                    HarwkinLogUtil.info("DeepCleanAppPresenter", "OnTrashScanFinish#" + deepCleanCatInfo.catType + "-" + deepCleanCatInfo.desc);
                    // One scan reports several category types through this listener; extra is cast
                    // to TrashCategory only for CACHE.
                    if (deepCleanCatInfo.catType == DeepCleanCatInfo.DEEP_CLEAN_CAT_TYPE.CACHE) {
                        HarwkinLogUtil.info("DeepCleanAppPresenter", "OnTrashScanFinish#APP");
                        view.onScanComplete((TrashCategory) deepCleanCatInfo.extra);
                    }
                }
            });

            helper.startScan();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        helper.removeListener("DeepCleanAppPresenter");

        // With a cached result the helper is kept, so a later onCreate can show that result
        // without rescanning.
        if (helper.getCacheTrashCat() == null) {
            helper.onDestroy();
        }
    }

    @Override
    public void clear() {
        // freeSize is ignored; the view only learns that the deletion finished.
        helper.addDeleteFinishListener(new DeepCleanHelper.OnTrashCleanFinishListener() {
            @Override
            public void OnTrashCleanFinish(long freeSize) {
                view.showDeleteFinished();
            }
        });

        helper.startClear();
    }

    @Override
    public void onCheckedChanged(TrashInfo trashInfo) {
        helper.onCheckedChanged(trashInfo);
    }
}
