/*
 * Looks up an SDK data file by name, first in the app's private files folder and then among the
 * assets, and returns null when neither opens. A file placed in files/ takes precedence over the
 * asset of the same name. The caller owns the returned stream and must close it.
 */
package pritania.sdk;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Opens the SDK's data files (files/ first, then assets). decodeStream is the decoder of the
 * hidden config data: it decodes nothing (returns null).
 */
public class FileStreamHelper {

    public static InputStream openFile(Context context, String name) {
        try {
            File f = new File(context.getFilesDir(), name);
            // Only a regular file counts; a directory of that name falls through to the assets.
            if (f.isFile()) {
                return new FileInputStream(f);
            }
            return context.getAssets().open(name);
        } catch (Exception e) {
            return null;
        }
    }

    public static InputStream decodeStream(InputStream in) {
        return null;
    }
}
