/*
 * Sends an intent through the static sender when one is set, and otherwise as an ordinary context
 * broadcast.
 */
package com.qihoo.nettraffic.broadcast;

import android.content.Context;
import android.content.Intent;

public class IntentDispatcher {
	private static IntentSender sender = null;
	
	public static void send(Context context, Intent intent){
		if( sender != null ){
			sender.send(context, intent);
		}else{
			context.sendBroadcast(intent);
		}
	}
}
