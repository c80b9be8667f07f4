/*
 * Deletes files and folders by removing their rows from the external files table of the media
 * provider. Success is judged only by whether the path still exists afterwards. isSupported checks
 * that the folder exists and that the provider can be reached.
 */
package clear.sdk;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Deletes through the media provider (MediaFileDeleter's mode 4): the provider removes the rows
 * of the files and, having write access to the volume, the files themselves.
 */
public final class MediaStoreDeleter {

    private MediaStoreDeleter() {
    }

    private static Uri files() {
        return MediaStore.Files.getContentUri("external");
    }

    /** True when a media provider is there to delete under path. */
    public static boolean isSupported(Context context, String path) {
        if (path == null || !new File(path).isDirectory()) {
            return false;
        }
        // The client serves only as a probe for the provider and is closed at once.
        ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(MediaStore.AUTHORITY);
        if (client == null) {
            return false;
        }
        client.close();
        return true;
    }

    /** True when the file is gone afterwards. */
    public static boolean deleteFile(Context context, String path) {
        try {
            // Rows are matched on the DATA column, which holds the absolute path.
            context.getContentResolver().delete(files(), MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            // gone or not: the file tells
        }
        return !new File(path).exists();
    }

    /** Deletes the folder's row and, with recursive, those of everything under it. */
    public static boolean deleteDirectory(Context context, String path, boolean recursive) {
        try {
            if (recursive) {
                // LIKE treats % and _ as wildcards, so they, and the backslash used as the escape,
                // are escaped first. Example: "/sdcard/a_b" becomes "/sdcard/a\_b/%", which
                // matches everything below that folder but not "/sdcard/axb".
                context.getContentResolver().delete(files(), MediaStore.MediaColumns.DATA + " LIKE ? ESCAPE '\\'",
                        new String[]{path.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "/%"});
            }
            // The folder's own row is deleted after its children's rows.
            context.getContentResolver().delete(files(), MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            // gone or not: the folder tells
        }
        return !new File(path).exists();
    }
}
