/*
 * Builds, once at class load, the absolute path of the preview folder on primary external storage.
 */
package pritania.sdk;

import android.os.Environment;

import java.io.File;

/**
 * Folder of the compression previews (kept out of the gallery by a .nomedia file).
 */
public class PreviewPaths {
    public static final String PREVIEW_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + ".photo_compress" + File.separator;
}
