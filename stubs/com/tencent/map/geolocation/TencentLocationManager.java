// Stand-in for the Tencent location SDK's TencentLocationManager (com.tencent.map.geolocation),
// which can't be had. There is no positioning service behind it: a fix comes from its own input
// (reportLocation), and is handed to every listener registered with requestLocationUpdates.
package com.tencent.map.geolocation;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TencentLocationManager {
    private static TencentLocationManager sInstance;

    private final List<TencentLocationListener> listeners = new ArrayList<>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TencentLocationManager();
        }
        return sInstance;
    }

    /** Returns 0: the request is accepted, the listener hears of the next fix reported. */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        // The request's GPS, cache, interval and level options are ignored here, and fixes arrive
        // only through reportLocation; the Tencent SDK locates on the request's interval and can
        // return a nonzero code.
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Input of the stand-in: a fix (error 0) or a failure, delivered to the listeners. */
    public void reportLocation(TencentLocation location, int error, String reason) {
        List<TencentLocationListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (TencentLocationListener l : copy) {
            l.onLocationChanged(location, error, reason);
        }
    }
}
