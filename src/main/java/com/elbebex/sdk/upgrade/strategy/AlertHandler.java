/*
 * Reacts to the reply from the alert screen for an AlertStrategy: arg1 decides whether the chain
 * continues or stops, and the alert style decides whether this handler stays registered.
 */
package com.elbebex.sdk.upgrade.strategy;

import android.os.Message;

import com.elbebex.sdk.common.Logger;
import com.elbebex.sdk.upgrade.core.MessageHandler;
import com.elbebex.sdk.upgrade.core.UpgradeManager;

final class AlertHandler extends MessageHandler {
    final AlertStrategy owner;

    AlertHandler(AlertStrategy owner, int[] msgTypes) {
        super(msgTypes);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg){
        Logger.debug("msg.arg1 =" + msg.arg1);
        super.handleMessage(msg);
        // arg1 0 continues with the prepared next strategy, arg1 1 clears it so nothing follows,
        // and any other value changes neither.
        if (msg.arg1 == 0) {
            owner.runNext();
        } else if (msg.arg1 == 1){
            owner.nextStrategy = null;
        }
        int alertMask = (owner.strategyType & 0x38) >> 3;
        // With alert style 2 the handler stays registered for further replies; every other style
        // unregisters it after one message.
        if (alertMask != 2)  {
            UpgradeManager.removeHandler(owner.handler);
        }
    }
}
