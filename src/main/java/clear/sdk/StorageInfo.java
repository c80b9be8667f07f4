/*
 * Describes the storage a scan walks. getVolumes reports only the primary external storage
 * directory, with sizes read from StatFs. getPaths caches those roots per instance, and getSizes
 * gives the first volume's total and free bytes.
 */
package clear.sdk;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage roots a scan walks (the external storage) and their sizes.
 */
public class StorageInfo {

    /** One storage volume: its root path and total size. */
    public static class Volume {
        public String path;
        public long totalSize;
        public long freeSize;
    }

    private final Context context;
    /** Paths found by getPaths; set to null to read them again. */
    public ArrayList<String> cachedPaths;

    public StorageInfo(Context context) {
        this.context = context;
    }

    public synchronized ArrayList<String> getPaths() {
        if (cachedPaths == null) {
            ArrayList<String> paths = new ArrayList<String>();
            // The roots are read once per instance, so later mount changes are not seen until
            // cachedPaths is set back to null.
            for (Volume v : getVolumes(context)) {
                paths.add(v.path);
            }
            cachedPaths = paths;
        }
        return cachedPaths;
    }

    public static List<Volume> getVolumes(Context context) {
        ArrayList<Volume> list = new ArrayList<Volume>();
        File root = Environment.getExternalStorageDirectory();
        // A missing or non-directory root yields an empty list, so getPaths returns an empty list
        // and getSizes returns null.
        if (root != null && root.isDirectory()) {
            Volume v = new Volume();
            v.path = root.getAbsolutePath();
            try {
                StatFs fs = new StatFs(v.path);
                // Total is block count times block size, so 1,000,000 blocks of 4096 bytes give
                // 4,096,000,000. If StatFs fails, the volume is still listed, with a total of 0.
                v.totalSize = fs.getBlockCountLong() * fs.getBlockSizeLong();
                v.freeSize = fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
            } catch (Throwable e) {
                v.totalSize = 0;
            }
            list.add(v);
        }
        return list;
    }

    /**
     * {total, free} bytes of the first storage root, or null if there is none.
     */
    public static long[] getSizes(Context context) {
        List<Volume> volumes = getVolumes(context);
        // A volume whose size could not be read (total 0) is treated the same as no volume.
        if (volumes.isEmpty() || volumes.get(0).totalSize <= 0) {
            return null;
        }
        return new long[]{volumes.get(0).totalSize, volumes.get(0).freeSize};
    }
}
