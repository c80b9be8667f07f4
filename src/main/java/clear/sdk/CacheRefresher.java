/*
 * Passes file paths to MediaScannerConnection.scanFile so the media scanner looks at them again.
 */
package clear.sdk;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.util.List;

/**
 * After a scan or a clean: asks the media scanner to look at the given paths again, so the media
 * library drops files that are gone.
 */
public class CacheRefresher {

    private final Context context;

    public CacheRefresher(Context context) {
        this.context = context;
    }

    /** paths: files to rescan (null: none); mimeTypes as MediaScannerConnection takes them. */
    public void refresh(List<String> paths, String[] mimeTypes, boolean wait) {
        // Returns early with nothing to scan, without touching the media scanner.
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // With a null callback the call returns at once and no completion is reported.
        MediaScannerConnection.scanFile(context, paths.toArray(new String[0]), mimeTypes, null);
    }
}
