/*
 * Loads a native library by absolute path from the app's native library folder instead of through
 * the system library search.
 */
package pritania.sdk;

import android.content.Context;

import java.io.File;

/**
 * Custom loader of the SDK's native libraries: loads lib&lt;name&gt;.so from the app's native
 * library folder, or else the first library there whose name starts with lib&lt;prefix&gt;.
 */
public class NativeLibLoader {

    public static boolean load(Context ctx, String name, String prefix) {
        String dir = ctx.getApplicationInfo().nativeLibraryDir;
        if (dir == null) {
            return false;
        }
        // With name "x" and prefix "y", libx.so is tried first. If it is missing, the first lib
        // file starting with liby and ending in .so is used, in whatever order the listing
        // returns.
        File lib = new File(dir, "lib" + name + ".so");
        if (!lib.isFile()) {
            lib = null;
            File[] files = new File(dir).listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.getName().startsWith("lib" + prefix) && f.getName().endsWith(".so")) {
                        lib = f;
                        break;
                    }
                }
            }
        }
        if (lib == null) {
            return false;
        }
        // System.load throws UnsatisfiedLinkError when the file cannot be linked, so false means
        // only that no file was found.
        System.load(lib.getAbsolutePath());
        return true;
    }
}
