/*
 * Gathers storage roots from VolumeLister, reads config files line by line, formats the mark's
 * size text through PhotoCompressor, and wraps binding to a service by class and action. Every
 * helper is static and keeps no state.
 */
package pritania.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers of the compress SDK: the storage roots photo folders are taken relative to, a
 * line reader for config files, the size text of the compression mark, and service binding.
 */
public class ConfigReader {

    /** The storage volume roots, or null when none is known. */
    public static List<String> load(Context context) {
        // Each volume adds its path in the order VolumeLister returns them. An empty result
        // becomes null, so callers must check for null rather than for an empty list.
        List<String> roots = new ArrayList<>();
        for (VolumeLister.StorageInfo info : VolumeLister.listVolumes(context)) {
            roots.add(info.path);
        }
        return roots.isEmpty() ? null : roots;
    }

    /** The lines of the reader, or null when it can't be read. */
    public static List<String> load(Reader reader) {
        List<String> lines = new ArrayList<>();
        // Closing the BufferedReader also closes the reader that was passed in, so the caller must
        // not reuse it. On any failure the lines read so far are dropped and null is returned.
        try (BufferedReader in = new BufferedReader(reader)) {
            String line;
            while ((line = in.readLine()) != null) {
                lines.add(line);
            }
            return lines;
        } catch (Exception e) {
            return null;
        }
    }

    /** The original size as written in the compression mark, e.g. "2.5M". */
    public static String encode(long size) {
        return PhotoCompressor.formatSize(size);
    }

    public static boolean bindService(Context context, Class<?> service, String action, ServiceConnection connection, int flags) {
        // The intent names both the service class and the action, so only that component is bound,
        // and the service can tell callers apart by the action.
        Intent intent = new Intent(context, service);
        intent.setAction(action);
        return context.bindService(intent, connection, flags);
    }

    public static void unbindService(String tag, Context context, ServiceConnection connection) {
        // unbindService throws IllegalArgumentException for a connection that is not bound.
        // Calling this twice, or before binding, therefore only logs a warning under the given
        // tag.
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException e) {
            Log.w(tag, "not bound: " + e.getMessage());
        }
    }
}
