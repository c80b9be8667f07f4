/*
 * Callback for deleting one file: it returns whether the file was removed, or throws IOException
 * on failure.
 */
package clear.sdk;

import java.io.File;
import java.io.IOException;

/**
 * Deletes a file on storage the app can't write directly (MediaFileDeleter's mode 2).
 */
public interface FileDeleteHandler {

    boolean delete(File file) throws IOException;
}
