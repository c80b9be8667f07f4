/*
 * Scan-finished callback, given either a batch of paths or one path with its Uri.
 */
package pritania.sdk;

import android.net.Uri;

/**
 * Told by MediaScanner when its files are scanned.
 */
public interface ScanListener {
    void onScanCompleted(String[] paths);

    void onScanCompleted(String path, Uri uri);
}
