/*
 * Saves relative app-cache folder paths, one per line, to a file in the app's private files
 * folder.
 */
package clear.sdk;

import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * The app-cache folders the user protected, kept as paths below "android/data/" in files/o_c_cw.
 */
public final class CacheFiles {

    /** Length of the "android/data/" prefix cut from the stored paths. */
    public static final int PATH_PREFIX_LENGTH = "android/data/".length();

    private CacheFiles() {
    }

    public static void saveRelativePaths(Context context, List<String> relativePaths) {
        // Paths are written exactly as given; PATH_PREFIX_LENGTH is not applied here.
        ListFileIo.writeLines(new File(context.getFilesDir(), "o_c_cw").getAbsolutePath(), relativePaths);
    }
}
