/*
 * Two unrelated groups of static helpers. resolveName shares one String instance per distinct name
 * through a map the caller owns. readFile and writeFile do whole-file reads and writes of the
 * cache files under a FileLock2 that they acquire and always release themselves. decode and encode
 * leave the bytes unchanged.
 */
package clear.sdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * Name sharing for the rule records (equal names read from the records are kept once), and the
 * locked reads and writes of the SDK's cache files.
 */
public final class FileNames {

    private FileNames() {
    }

    /**
     * The copy of name already in the map, or name itself after it is put there; with no map,
     * name as it is.
     */
    public static String resolveName(String name, Map<String, String> names) {
        if (name == null || names == null) {
            return name;
        }
        // Example: resolving "cache" twice returns the first String both times, so a name repeated
        // across many records takes the memory of one.
        String known = names.get(name);
        if (known != null) {
            return known;
        }
        names.put(name, name);
        return name;
    }

    /**
     * The whole file, read under the lock (shared: a read lock); null when it is missing, larger
     * than maxSize (if given) or the lock times out.
     */
    public static byte[] readFile(String path, FileLock2 lock, Context context, boolean shared, int timeoutMs,
                                  Long maxSize) {
        File f = new File(path);
        // The size limit is checked before locking, so an oversized file costs no lock wait.
        if (!f.isFile() || (maxSize != null && f.length() > maxSize)) {
            return null;
        }
        if (!lock.acquire(context, shared, timeoutMs)) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(f);
            try {
                // The file length only sizes the buffer; the loop reads to the end of the stream.
                // An empty file gives an empty array, not null.
                ByteArrayOutputStream out = new ByteArrayOutputStream((int) f.length());
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            // The lock is released on every path past the acquire, including a read error.
            lock.release();
        }
    }

    /** Writes data as the whole file under the lock; false on a lock timeout or write error. */
    public static boolean writeFile(String path, byte[] data, FileLock2 lock, Context context, boolean shared,
                                    int timeoutMs) {
        if (!lock.acquire(context, shared, timeoutMs)) {
            return false;
        }
        try {
            // Opening truncates any existing file, and data becomes its whole content.
            FileOutputStream out = new FileOutputStream(path);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            lock.release();
        }
    }

    /**
     * The cache files' body cipher. Hidden data: it decodes nothing, so an encoded file fails its
     * stamp check and reads as absent.
     */
    public static void decode(byte[] data, int offset, int length) {
    }

    /** The matching encoder; it encodes nothing either. */
    public static void encode(byte[] data, int offset, int length) {
    }
}
