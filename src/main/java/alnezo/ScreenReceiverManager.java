/*
 * Keeps a static set of screen and connectivity listeners, fed by one broadcast receiver
 * registered on the application context. addListener adds to the set and registers the receiver on
 * first use, with a filter for connectivity change, screen on and screen off. dispatchBroadcast
 * then reads the network state once per broadcast and calls the matching method on every listener.
 */
package alnezo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.Collection;
import java.util.EventListener;
import java.util.HashSet;
import java.util.Iterator;

public class ScreenReceiverManager {
    private static boolean registered = false;
    /**
     * Null until the first addListener; a broadcast arriving before then fails inside
     * dispatchBroadcast's try and is only printed in debug mode. It is a HashSet, so adding the
     * same listener twice keeps one entry.
     */
    private static Collection listeners;
    private static BroadcastReceiver receiver = new ScreenReceiver2();

    static void dispatchBroadcast(Context context, String action) {
        try {
            // Both values are read once and passed to every listener, so all listeners see the
            // same snapshot for this broadcast.
            int type = CommonUtil.getNetworkType(context);
            boolean connected = CommonUtil.isConnected(context);
            Iterator it = listeners.iterator();

            while(true) {
                while(it.hasNext()) {
                    ScreenReceiverManager.ScreenListener listener = (ScreenReceiverManager.ScreenListener)it.next();
                    // An action outside the three is ignored for each listener. The outer
                    // while(true) returns after a single pass over the iterator.
                    if(action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                        listener.onConnectivityChange(connected, type);
                    } else if(action.equals("android.intent.action.SCREEN_ON")) {
                        listener.onScreenOn(connected, type);
                    } else if(action.equals("android.intent.action.SCREEN_OFF")) {
                        listener.onScreenOff(connected, type);
                    }
                }

                return;
            }
        } catch (Exception e) {
            if(StatAgent.isDebugEnabled()) {
                e.printStackTrace();
            }

        }
    }

    private static void registerReceiver2(Context context) {
        CommonUtil.log("BM", "StartRegisterReceiver:" + registered + ",listeners.size:" + listeners.size());
        // The flag prevents a second registration. Nothing in this class resets it, so the
        // receiver stays registered once added.
        if(!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.SCREEN_OFF");
            // Registered on the application context rather than on the context passed in.
            context.getApplicationContext().registerReceiver(receiver, filter);
            registered = true;
        }

        CommonUtil.log("BM", "EndRegisterReceiver:" + registered + ",listeners.size:" + listeners.size());
    }

    public static void addListener(Context context, ScreenReceiverManager.ScreenListener listener) {
        if(listeners == null) {
            listeners = new HashSet();
        }

        listeners.add(listener);
        registerReceiver2(context);
    }

    /**
     * Each callback gets the connection state and network type read once for that broadcast.
     */
    public interface ScreenListener extends EventListener {
        void onConnectivityChange(boolean connected, int networkType);

        void onScreenOn(boolean connected, int networkType);

        void onScreenOff(boolean connected, int networkType);
    }
}
