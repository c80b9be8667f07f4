package clear.sdk;

import android.content.Context;

/**
 * Stand-in for the clear SDK's native deleter (MediaFileDeleter's mode 5, a call into the absent
 * native library): it supports no path and deletes nothing.
 */
public final class NativeDeleter {

    private NativeDeleter() {
    }

    public static boolean isSupported(Context context, String path) {
        return false;
    }

    public static boolean deleteFile(Context context, String path) {
        return false;
    }

    public static boolean deleteDirectory(Context context, String path, boolean recursive) {
        return false;
    }
}
