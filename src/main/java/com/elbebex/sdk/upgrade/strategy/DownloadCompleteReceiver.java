/*
 * Listens for download-complete broadcasts on behalf of a DownloadStrategy. Broadcasts for other
 * download ids are ignored. For its own id it queries the download manager, and on status 8 it
 * unregisters itself and posts message 3 carrying the owner's handler, which DownloadHandler turns
 * into runNext(). Any other status is only logged and keeps the receiver listening.
 */
package com.elbebex.sdk.upgrade.strategy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Message;

import com.elbebex.dm.DownloadManager;
import com.elbebex.sdk.common.Logger;
import com.elbebex.sdk.upgrade.core.UpgradeManager;
import com.elbebex.sdk.upgrade.util.UpgradeStats;
import com.wifi.analytics.WkAnalyticsAgent;

final class DownloadCompleteReceiver extends BroadcastReceiver {
    final DownloadStrategy owner;

    DownloadCompleteReceiver(DownloadStrategy owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A broadcast without the id extra yields 0, which matches only if the owner's id is 0.
        long id = intent.getLongExtra("extra_download_id", 0);
        if (owner.downloadId == id) {
            WkAnalyticsAgent.onEvent("upgrade_1009",
                UpgradeStats.baseParams());
            Cursor cursor = null;
            DownloadManager dm = new DownloadManager(context);
            DownloadManager.Query query = new DownloadManager.Query();
            // 查询下载ID
            query.setFilterById(owner.downloadId);
            cursor = dm.query(query);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    int status = cursor
                            .getInt(cursor
                                    .getColumnIndex("status"));
                    if (status == 8) {
                        // Unregistered before the message is posted, so a repeated completion
                        // broadcast cannot advance the chain a second time.
                        UpgradeManager.getContext().unregisterReceiver(owner.receiver);
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = owner.handler;
                        UpgradeManager.sendMessage(msg);
                    } else {
                        // Other statuses leave the receiver registered, so a later broadcast for
                        // the same id is checked again.
                        Logger.debugFormat("bind app download status:%s", status);
                    }
                }
            } catch (Exception ex) {
                // a failed status lookup is ignored
            } finally {
                // Once a cursor has been obtained, it is closed on every path, including when
                // reading the status throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

}
