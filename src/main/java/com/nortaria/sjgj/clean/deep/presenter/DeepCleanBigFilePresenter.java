/*
 * Shows the large files found by DeepCleanHelper as a flat list. onCreate uses the helper's cached
 * big-file category when present; otherwise it listens for the BIG_FILE scan result and starts a
 * scan, and both paths pass the category through flattenTrashInfos. The presenter keeps a running
 * selectedSize from onCheckedChanged for the view's counter and resets it when either clear
 * variant finishes. flattenTrashInfos also stores its result as bgTrashList, which getBGList
 * returns.
 */
package com.nortaria.sjgj.clean.deep.presenter;

import android.content.Context;

import com.nortaria.sjgj.clean.deep.helper.DeepCleanHelper;
import com.nortaria.sjgj.clean.deep.model.DeepCleanCatInfo;
import com.nortaria.sjgj.clean.deep.view.IDeepCleanBigFileView;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DeepCleanBigFilePresenter implements IDeepCleanBigFilePresenter {
    private IDeepCleanBigFileView view;
    private WeakReference<Context> contextRef;
    private DeepCleanHelper helper;

    /**
     * Running size total of the checked items, kept at or above 0 and reset to 0 after each
     * deletion.
     */
    private long selectedSize = 0;
    /**
     * Last list built by flattenTrashInfos; null until a non-empty category has been flattened.
     */
    private ArrayList<TrashInfo> bgTrashList;

    public DeepCleanBigFilePresenter(IDeepCleanBigFileView view, Context context) {
        this.view = view;
        contextRef = new WeakReference<Context>(context);
    }

    @Override
    public void onCreate() {
        helper = DeepCleanHelper.getInstance(contextRef.get());

        if (helper.getBigFileTrashCat() != null) {
            view.onScanComplete(flattenTrashInfos(helper.getBigFileTrashCat()));
        } else {
            helper.addListener("DCBigFilePresenter", new DeepCleanHelper.OnTrashScanFinishListener() {
                @Override
                public void OnTrashScanFinish(DeepCleanCatInfo deepCleanCatInfo) {
                    if (deepCleanCatInfo.catType == DeepCleanCatInfo.DEEP_CLEAN_CAT_TYPE.BIG_FILE) {
                        // The category is read back from the helper, not from the callback's
                        // extra.
                        view.onScanComplete(flattenTrashInfos(helper.getBigFileTrashCat()));
                    }
                }
            });

            helper.scan();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        helper.removeListener("DCBigFilePresenter");

        // With a cached result the helper is kept for the next onCreate; without one it is torn
        // down.
        if (helper.getBigFileTrashCat() == null) {
            helper.onDestroy();
        }
    }

    @Override
    public void cancelScan() {
        helper.cancelScan();
    }

    @Override
    public void onCheckedChanged(TrashInfo trashInfo) {
        helper.onCheckedChanged(trashInfo);
        // The total is adjusted by the item's isSelected as read after the helper call. Example:
        // checking a 300-byte file and then unchecking it gives 300, then 0.
        if (trashInfo.isSelected) {
            selectedSize += trashInfo.size;
        } else {
            selectedSize -= trashInfo.size;
        }

        // Unchecking an item that was never counted would push the total below zero, so it is
        // clamped to 0.
        if (selectedSize < 0) {
            selectedSize = 0;
        }
        view.onCbCheckClick(selectedSize);
    }

    @Override
    public void clear() {
        // Both clear variants reset selectedSize once the deletion reports back.
        helper.addDeleteFinishListener(new DeepCleanHelper.OnTrashCleanFinishListener() {
            @Override
            public void OnTrashCleanFinish(long freeSize) {
                selectedSize = 0;
                view.showDeleteFinished(freeSize);
            }
        });

        helper.startClear();
    }

    @Override
    public void clear(List<TrashInfo> list) {
        helper.addDeleteFinishListener(new DeepCleanHelper.OnTrashCleanFinishListener() {
            @Override
            public void OnTrashCleanFinish(long freeSize) {
                selectedSize = 0;
                view.showDeleteFinished(freeSize);
            }
        });

        // Deletes only the given items, through helper.clear rather than startClear.
        helper.clear(list);
    }

    @Override
    public List<TrashInfo> getBGList() {
        return this.bgTrashList;
    }

    /**
     * An entry with count > 0 and a bundle "subList" is a group, so its children go in its place;
     * other entries are added as they are.
     */
    private ArrayList<TrashInfo> flattenTrashInfos(TrashCategory trashCategory) {
        ArrayList<TrashInfo> trashInfos = new ArrayList<TrashInfo>();

        // An empty or missing category returns a new empty list and leaves bgTrashList unchanged.
        if (trashCategory == null || trashCategory.trashInfoList == null || trashCategory.trashInfoList.size() == 0) {
            return trashInfos;
        }

        for (TrashInfo trashInfo : trashCategory.trashInfoList) {
            if (trashInfo.count > 0) {
                if (trashInfo.bundle != null) {
                    // The Bundle needs the app's class loader to recreate the TrashInfo objects it
                    // holds; without it, reading the parcelable list can fail to find the class.
                    trashInfo.bundle.setClassLoader(getClass().getClassLoader());
                    ArrayList<TrashInfo> subList = trashInfo.bundle.getParcelableArrayList("subList");
                    if (subList != null) {
                        // Example: a group with count 3 and three children adds those three
                        // children and not the group entry itself.
                        trashInfos.addAll(subList);
                    } else {
                        // a single file: the engine counts it as 1 and gives it no children
                        trashInfos.add(trashInfo);
                    }
                } else {
                    trashInfos.add(trashInfo);
                }
            } else {
                trashInfos.add(trashInfo);
            }
        }

        bgTrashList = trashInfos;
        return trashInfos;
    }
}
