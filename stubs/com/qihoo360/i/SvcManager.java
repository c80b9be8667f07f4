// Stand-in for the plugin host's service lookup (com.qihoo360.i.SvcManager), not in the tree. No
// plugin host runs here, so no host service (such as "svc_dual") is registered: every lookup
// finds nothing, as on a host without that plugin.
package com.qihoo360.i;

import android.content.Context;
import android.os.IBinder;

public class SvcManager {

    public static IBinder getService(Context context, String name) {
        return null;
    }
}
