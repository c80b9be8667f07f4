/*
 * Delegates to MetadataWriter, so any failure it raises reaches the caller as a Throwable.
 */
package pritania.sdk;

import java.io.File;

/**
 * Writes the source's EXIF into the copy with the given mark as its user comment.
 */
public class ExifWriter {

    public static boolean writeMarker(File src, File dst, String mark) throws Throwable {
        return MetadataWriter.writeMetadata(src, dst, mark);
    }
}
