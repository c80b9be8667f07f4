/*
 * Callback contract for adjust requests: a final outcome by result code, with an optional Bundle
 * variant, plus stage updates while a queue item progresses.
 */
package com.qihoo360.nettraffic.adjust;

import android.os.Bundle;

import com.qihoo360.nettraffic.adjust.queue.QueueItem;

public interface AdjustCallback {

    public void onResult(int resultCode, QueueItem item);

    public void onResult(int resultCode, QueueItem item, Bundle bundle);

    /** Stage of an item: 1 sent, 3 reply queued, 4 reply being parsed. */
    public void onProgress(int stage, QueueItem item);
}
