/*
 * Scans and clears junk without running apps, through setType, setCallback and polling methods on
 * top of BaseClearHelper; its scan callbacks run directly on the posting thread because no Handler
 * is given.
 */
package com.qihoo.cleandroid.sdk;

import android.content.Context;

import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashClearUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A junk scan/clean helper without the running apps (those have ProcessClearHelper), for
 * callers that poll (one-key optimise).
 */
public class TrashClearSDKHelper extends BaseClearHelper {

    /**
     * Kept for getCategoryList, which lists these types, or 32 to 36 when they are null.
     */
    private int[] mTypes;

    public TrashClearSDKHelper(Context context) {
        super(context, TrashClearSDKHelper.class.getSimpleName());
    }

    @Override
    public void init() {
    }

    @Override
    public boolean isContainProcess() {
        // False keeps category 31 out of the scan even when it is requested.
        return false;
    }

    public void setType(int mode, int[] types) {
        mTypes = types;
        setScanParams(mode, types);
    }

    public void setCallback(IClear.ICallbackScan scanCallback, IClear.ICallbackClear clearCallback) {
        registerCallback(scanCallback, clearCallback, null);
    }

    public boolean isScanFinish() {
        // Idle counts as finished, which covers a cancelled scan, a scan without a licence and no
        // scan at all.
        return isScanFinished() || getStatus() == STATUS_IDLE;
    }

    @Override
    public List<TrashCategory> getCategoryList() {
        int[] types = mTypes != null ? mTypes : new int[]{32, 33, 34, 35, 36};
        ArrayList<TrashCategory> list = new ArrayList<TrashCategory>();
        for (int type : types) {
            // Category 31 is skipped even when listed.
            if (type != 31) {
                list.add(getTrashCategory(11, type));
            }
        }
        return list;
    }

    public ResultSummaryInfo getResultInfo() {
        return TrashClearUtils.getResultInfo(getCategoryList());
    }
}
