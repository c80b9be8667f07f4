/*
 * Reads and writes the compression mark in the EXIF user comment of an image file, and copies a
 * few source tags onto a compressed copy together with the mark. Every method catches all
 * exceptions and reports failure as null or false.
 */
package pritania.sdk;

import android.media.ExifInterface;

/**
 * The compression mark kept in a photo's EXIF user comment.
 */
public class ExifMarkHelper {

    public static String readMark(String path) {
        try {
            return new ExifInterface(path).getAttribute(ExifInterface.TAG_USER_COMMENT);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean writeMark(String path, String mark) {
        try {
            ExifInterface exif = new ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_USER_COMMENT, mark);
            // saveAttributes rewrites the file in place, so the mark is kept only once this
            // returns. A failure here or when opening the file gives false.
            exif.saveAttributes();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Gives dst the source's date and orientation and the mark. */
    public static boolean copyWithMark(String src, String mark, String dst) {
        try {
            ExifInterface in = new ExifInterface(src);
            ExifInterface out = new ExifInterface(dst);
            // Camera make and model are copied besides date and orientation. A tag missing in the
            // source leaves whatever dst already holds for it.
            for (String tag : new String[]{ExifInterface.TAG_DATETIME, ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL}) {
                String v = in.getAttribute(tag);
                if (v != null) {
                    out.setAttribute(tag, v);
                }
            }
            out.setAttribute(ExifInterface.TAG_USER_COMMENT, mark);
            out.saveAttributes();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
