/*
 * Loads a native library by trying up to three sources in turn and reports only whether one
 * worked. Every failure, link errors included, is swallowed, so callers must branch on the
 * returned boolean.
 */
package alnezo;

import android.content.Context;

import java.io.File;

public class LoaderUtil {

    /**
     * Loads the library by name, then by its fallback name; with a dir, a copy there is tried
     * first. Returns false when none loads.
     */
    public static boolean loadLibrary(Context context, String name, String fallback, String dir) {
        if (dir != null) {
            try {
                // mapLibraryName turns a base name into the platform file name, for example foo
                // into libfoo.so on Android, so dir must hold that exact file.
                System.load(new File(dir, System.mapLibraryName(name)).getAbsolutePath());
                return true;
            } catch (Throwable t) {
            }
        }
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable t) {
        }
        if (fallback != null) {
            try {
                System.loadLibrary(fallback);
                return true;
            } catch (Throwable t) {
            }
        }
        return false;
    }
}
