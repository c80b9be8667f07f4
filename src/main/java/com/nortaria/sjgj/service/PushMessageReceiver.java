/*
 * The text in the Push.EXTRA_MESSAGE extra is parsed into a PushInfo and, when that yields one,
 * converted and written through CommonDBManager.
 */
package com.nortaria.sjgj.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elbebex.push.Push;
import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.model.PushInfo;

/**
 * Takes each message the push SDK delivers and keeps it for the message centre.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            PushInfo push = PushInfo.deserialize(intent.getStringExtra(Push.EXTRA_MESSAGE));
            // A null parse result means there is nothing to store; any exception, from parsing or
            // from saving, ends in the catch below.
            if (push != null) {
                CommonDBManager.getInstance(context).saveOrUpdate(push.convert2PushMessageInfo());
            }
        } catch (Exception e) {
            // a malformed message is skipped
        }
    }
}
