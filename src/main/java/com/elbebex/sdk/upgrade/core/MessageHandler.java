/*
 * Describes a message subscriber by the message types it waits for; the base handleMessage only
 * logs the type. The type list is handed out live and UpgradeManager removes from it, so listing a
 * type twice admits two messages of that type.
 */
package com.elbebex.sdk.upgrade.core;

import android.os.Message;

import com.elbebex.sdk.common.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the UpgradeManager messages whose types it lists, while it is added there; one message
 * of each type (UpgradeManager takes a delivered type out of the list).
 */
public class MessageHandler {
    private final List<Integer> messageTypes = new ArrayList<>();

    public MessageHandler(int[] msgTypes) {
        for (int type : msgTypes) {
            messageTypes.add(type);
        }
    }

    public void handleMessage(Message msg) {
        Logger.debug("handleMessage " + msg.what);
    }

    public List<Integer> getMessageTypes() {
        return messageTypes;
    }
}
