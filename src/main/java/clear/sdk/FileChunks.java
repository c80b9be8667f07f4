/*
 * Names the engine's rule data files and moves them from the assets into the app's files folder.
 * buildName picks a file name per data variant, and extractAsset copies an asset out. readVersion
 * and readAssetVersion read the number in each side's ".timestamp" file, with 0 meaning none.
 * Every step that touches the files folder takes the given FileLock2 first and releases it in a
 * finally block, so holders of the same lock name do not overlap.
 */
package clear.sdk;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The rule data files in the app's files folder: their names per data variant, and copying them
 * out of the assets under a file lock.
 */
public final class FileChunks {

    private FileChunks() {
    }

    /** base for the plain variant; base + "." + tag + suffix for a tagged one. */
    public static String buildName(String base, String tag, String suffix) {
        // Example: ("rules", "v2", ".dat") gives "rules.v2.dat", while a null or empty tag gives
        // "rules" whatever the suffix.
        if (tag == null || tag.length() == 0) {
            return base;
        }
        return base + "." + tag + (suffix == null ? "" : suffix);
    }

    public static boolean exists(Context context, String name) {
        return new File(context.getFilesDir(), name).exists();
    }

    /**
     * Copies the asset to destPath under the lock; false when the asset is absent, the lock times
     * out or the copy fails (a partial file is removed).
     */
    public static boolean extractAsset(Context context, String assetName, String destPath, FileLock2 lock,
                                       boolean shared, int timeoutMs) {
        InputStream in = AssetLoader.open(context, assetName);
        if (in == null) {
            return false;
        }
        boolean ok = false;
        // A null lock means the copy runs without any lock. If the lock can't be had within
        // timeoutMs, the copy is skipped and false is returned, but the asset stream is still
        // closed below.
        boolean locked = lock == null || lock.acquire(context, shared, timeoutMs);
        try {
            if (locked) {
                File dest = new File(destPath);
                FileOutputStream out = new FileOutputStream(dest);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    // read returns -1 at the end of the stream and the loop stops there. ok is set
                    // only after the last chunk is written.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    ok = true;
                } finally {
                    out.close();
                    // A copy that fails midway leaves no truncated file behind. The destination is
                    // overwritten, not appended to.
                    if (!ok) {
                        dest.delete();
                    }
                }
            }
        } catch (Exception e) {
            ok = false;
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                // closed
            }
            // The lock is released only if this call took it.
            if (locked && lock != null) {
                lock.release();
            }
        }
        return ok;
    }

    /**
     * Version of the extracted data file: the number in its ".timestamp" file in the files
     * folder, read under the lock; 0 when there is none.
     */
    public static int readVersion(Context context, String name, FileLock2 lock, boolean shared, int timeoutMs) {
        File ts = new File(context.getFilesDir(), name + ".timestamp");
        // lock must not be null here. Checking isFile before acquiring means a missing stamp costs
        // no lock wait. A lock timeout also reads as version 0, the same as having no stamp.
        if (!ts.isFile() || !lock.acquire(context, shared, timeoutMs)) {
            return 0;
        }
        try {
            BufferedReader r = new BufferedReader(new FileReader(ts));
            try {
                // An empty stamp file gives a null line, which parseInt turns into the default 0,
                // as it does for text that is not a number.
                return NumberParser.parseInt(r.readLine(), 0);
            } finally {
                r.close();
            }
        } catch (Exception e) {
            return 0;
        } finally {
            lock.release();
        }
    }

    /** Version of the data asset: the number in its ".timestamp" asset; 0 when there is none. */
    public static int readAssetVersion(Context context, String name) {
        InputStream in = AssetLoader.open(context, name + ".timestamp");
        if (in == null) {
            return 0;
        }
        try {
            // The reader only wraps the stream, so closing the stream below is enough to free the
            // asset.
            return NumberParser.parseInt(new BufferedReader(new InputStreamReader(in)).readLine(), 0);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                // closed
            }
        }
    }

    /** Deletes the file under the lock; true when it is gone. */
    public static boolean deleteFile(Context context, File file, FileLock2 lock, boolean shared, int timeoutMs) {
        if (!lock.acquire(context, shared, timeoutMs)) {
            return false;
        }
        try {
            // Also true when the file was already absent, because a failed delete is accepted once
            // the file is gone.
            return file.delete() || !file.exists();
        } finally {
            lock.release();
        }
    }
}
