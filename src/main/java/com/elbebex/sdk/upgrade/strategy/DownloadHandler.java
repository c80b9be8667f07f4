/*
 * Handles download messages for a DownloadStrategy: message 4 with arg1 0 queues a fresh download,
 * and message 3 moves the chain on.
 */
package com.elbebex.sdk.upgrade.strategy;

import android.os.Message;

import com.elbebex.dm.DownloadManager;
import com.elbebex.sdk.upgrade.core.MessageHandler;
import com.elbebex.sdk.upgrade.core.UpgradeManager;

final class DownloadHandler extends MessageHandler {
    final DownloadStrategy owner;

    DownloadHandler(DownloadStrategy owner, int[] msgTypes) {
        super(msgTypes);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
        case 4:
            if (msg.arg1 == 0) {
                // Uses the same download style bits as DownloadStrategy.run: style 0 queues
                // without the running notification, and any other style queues with it.
                int mask = (owner.strategyType & 0x1c0) >> 6;
                owner.enqueueDownload(
                        (mask == 0) ? false : true,
                        new DownloadManager(UpgradeManager.getContext()));
            }
            break;
        case 3:
            owner.runNext();
            break;
        }

        // The handler is removed only once its list of message types has become empty.
        if (owner.handler.getMessageTypes().isEmpty()) {
            UpgradeManager.removeHandler(owner.handler);
        }
    }
}
