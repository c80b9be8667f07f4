/*
 * Forwards each broadcast's action string to ScreenReceiverManager.dispatchBroadcast, leaving the
 * per-action handling there.
 */
package alnezo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The statistics SDK's receiver for network and screen broadcasts (registered by
 * ScreenReceiverManager).
 */
public class ScreenReceiver2 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are ignored.
        if (intent != null && intent.getAction() != null) {
            ScreenReceiverManager.dispatchBroadcast(context, intent.getAction());
        }
    }
}
