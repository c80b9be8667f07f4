/*
 * Opens assets from the host's asset manager and reports partition sizes through StatFs.
 */
package clear.sdk;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.InputStream;

/**
 * Opens the engine's data assets (absent here: open gives null, read as "no rules") and reads
 * partition sizes.
 */
public final class AssetLoader {

    private static final FileLock2 SHARED_LOCK = new FileLock2("o_c_asset.locker");

    private AssetLoader() {
    }

    /** The lock the data files extracted from the assets share. */
    public static FileLock2 sharedLock() {
        return SHARED_LOCK;
    }

    public static InputStream open(Context context, String name) {
        try {
            // Any failure, such as a missing asset, gives null. The caller owns and must close a
            // returned stream.
            return context.getAssets().open(name);
        } catch (Throwable e) {
            return null;
        }
    }

    public static long getSpace(String path) {
        try {
            StatFs fs = new StatFs(path);
            // This is total capacity, not free space: 1000 blocks of 4096 bytes give 4,096,000. It
            // is 0 on failure.
            return fs.getBlockCountLong() * fs.getBlockSizeLong();
        } catch (Throwable e) {
            return 0;
        }
    }

    public static long getSystemSpace() {
        return getSpace(Environment.getRootDirectory().getAbsolutePath());
    }
}
