/*
 * Contract of the junk engine. A caller sets scan params and registers the scan and clear
 * callbacks with a Handler, then calls scan and follows its progress through ICallbackScan. It
 * then reads categories, reports selection changes through onCheckedChanged, and calls clear,
 * which reports through ICallbackClear. getStatus returns one of the constants below, and destroy
 * ends the use of the engine.
 */
package com.qihoo.cleandroid.sdk.i;

import android.os.Handler;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import java.util.List;

/**
 * Junk scan and clean. Status: 0 idle, 4 scanning, 5 scanned, 6 clearing, 7 cleared.
 */
public interface IClear {

    /**
     * Values 1 to 3 are not used by these constants, so compare getStatus with the named constants
     * rather than relying on their order.
     */
    int STATUS_IDLE = 0;
    int STATUS_SCANNING = 4;
    int STATUS_SCANNED = 5;
    int STATUS_CLEARING = 6;
    int STATUS_CLEARED = 7;

    interface ICallbackScan {
        void onStart();

        /**
         * progress counts up toward max; curPath is the path being walked at that moment.
         */
        void onProgressUpdate(int progress, int max, String curPath);

        /** Running totals: all junk found so far and the part selected for cleaning. */
        void onFoundJunk(long totalSize, long totalCheckedSize, TrashInfo trashInfo);

        /** One item of category cate; size and count are the category's running totals. */
        void onFoundJunk(int cate, long size, long count, TrashInfo trashInfo);

        void onSingleTaskEnd(int cate, long size, long count);

        void onAllTaskEnd(boolean isCanceled);
    }

    interface ICallbackClear {
        void onStart();

        void onProgressUpdate(int progress, int max, TrashInfo trashInfo);

        /** success: false when the clear was stopped or could not run. */
        void onFinish(boolean success);
    }

    /** A warning shown before clearing items that need care. */
    class CleanWarnInfo {
        public String desc;
        public List<TrashInfo> trashInfoList;
    }

    void setScanParams(int mode, int[] types);

    void registerCallback(ICallbackScan scanCallback, ICallbackClear clearCallback, Handler handler);

    void unregisterCallback(ICallbackScan scanCallback, ICallbackClear clearCallback);

    void scan();

    void cancelScan();

    boolean isScanFinished();

    int getStatus();

    TrashCategory getTrashCategory(int mode, int type);

    void onCheckedChanged(TrashInfo trashInfo);

    void onCheckedChanged(TrashCategory category);

    List<TrashInfo> getClearList();

    void clear();

    void clear(List<TrashInfo> list);

    boolean destroy(String caller);
}
