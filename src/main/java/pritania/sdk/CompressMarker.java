/*
 * Reads back what the compressor leaves in a photo: the mark text from the EXIF user comment, via
 * ExifMarkHelper, and the EXIF DateTime as epoch milliseconds.
 */
package pritania.sdk;

import android.media.ExifInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reads the compression mark and the photo's EXIF date.
 */
public class CompressMarker {

    public static String readUserComment(String path) {
        // Null when the tag is absent or the file cannot be opened.
        return ExifMarkHelper.readMark(path);
    }

    /** The EXIF DateTime in milliseconds, 0 when absent or unreadable. */
    public static long readCompressTime(ExifInterface exif) {
        // The text is parsed in the EXIF colon-separated layout and in the device's default time
        // zone, since the tag carries no zone.
        String date = exif.getAttribute(ExifInterface.TAG_DATETIME);
        if (date == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
