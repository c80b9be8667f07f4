/*
 * Callback that can deliver an intent in place of a plain context broadcast.
 */
package com.qihoo.nettraffic.broadcast;

import android.content.Context;
import android.content.Intent;

public interface IntentSender {
	void send(Context context, Intent intent);
}
