package com.qihoo360.nettraffic.adjust;

import android.os.Bundle;

import com.qihoo360.nettraffic.adjust.queue.QueueItem;

public interface AdjustCallback {

    public void onResult(int resultCode, QueueItem item);

    public void onResult(int resultCode, QueueItem item, Bundle bundle);
}
