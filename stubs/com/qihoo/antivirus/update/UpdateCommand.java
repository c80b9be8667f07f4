package com.qihoo.antivirus.update;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the antivirus update service's command API. There is no update server; it keeps
 * which products have an update running: 0 when one starts, -2 when one already runs for the
 * product, -1 on a bad request.
 */
public class UpdateCommand {
    private static final Set<String> running = new HashSet<>();

    public static synchronized int startUpdate(Context context, int type, String version,
            HashMap<String, String> ext) {
        String product = ext == null ? null : ext.get("product");
        if (context == null || product == null) {
            return -1;
        }
        return running.add(product) ? 0 : -2;
    }

    public static synchronized void stopUpdate(Context context, String product, int type) {
        running.remove(product);
    }
}
