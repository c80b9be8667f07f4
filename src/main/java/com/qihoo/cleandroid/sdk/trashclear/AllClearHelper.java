/*
 * Reference-counted singleton clear helper. Each getInstance call increments a shared count and
 * each destroy call decrements it. The underlying BaseClearHelper is torn down only when the count
 * returns to zero. The helper reports that it includes processes and returns no category list of
 * its own.
 */
package com.qihoo.cleandroid.sdk.trashclear;

import android.content.Context;

import com.qihoo.cleandroid.sdk.BaseClearHelper;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.main.ClearSDKEnv;

import java.util.List;

public class AllClearHelper extends BaseClearHelper {

    private static AllClearHelper mClearHelper;

    /**
     * Number of getInstance calls not yet matched by a destroy call.
     */
    private static int mCallNum = 0;


    public static AllClearHelper getInstance(Context context, String caller) {
        synchronized (BaseClearHelper.class) {
            if (mClearHelper == null) {
                android.util.Log.d("AllClearHelper", "new AllClearHelper");

                mClearHelper = new AllClearHelper(context, ClearSDKEnv.DEBUG ? "AllClearHelper" : AllClearHelper.class.getSimpleName());
            }
            // The count rises even when the instance already existed, so every caller must call
            // destroy once.
            mCallNum++;

            if (ClearSDKEnv.DEBUG) {
                android.util.Log.d("AllClearHelper", "call mCallNum:" + mCallNum + " " + caller);
            }

            return mClearHelper;
        }
    }

    private AllClearHelper(Context context, String tag) {
        super(context, tag);
    }

    @Override
    public boolean isContainProcess() {
        return true;
    }


    @Override
    public List<TrashCategory> getCategoryList() {
        return null;
    }


    @Override
    public void init() {

    }

    @Override
    public boolean destroy(String caller) {
        boolean bDestroy = false;
        synchronized (AllClearHelper.class) {
            mCallNum--;
            if (ClearSDKEnv.DEBUG) {
                android.util.Log.d(TAG, "destroy mCallNum:" + mCallNum + " " + caller);
            }
            // Extra destroy calls are clamped so the count stays at zero or above. Example: after
            // two getInstance calls, the first destroy leaves 1 and returns false; the second
            // reaches 0 and runs super.destroy.
            if (mCallNum < 0) {
                mCallNum = 0;
            }

            if (mCallNum == 0) {
                bDestroy = super.destroy(caller);
            }

            // The singleton is dropped only if the base teardown succeeded, so the next
            // getInstance builds a fresh helper.
            if (bDestroy) {
                mClearHelper = null;
            }
        }

        return bDestroy;
    }
}
