/*
 * Static helpers for media files: moving and copying files with optional cancellation, classifying
 * paths by extension into image, audio or video, and querying or updating the Android MediaStore.
 * Classification uses the three type strings, which getExtension and isMediaType read;
 * deleteFromMediaStore chains these to pick which MediaStore table to delete from. Most MediaStore
 * lookups return null or -1 rather than throwing when a query fails or finds nothing.
 */
package pritania.sdk;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class MediaFileUtils {

    @SuppressWarnings("unused")
    private static final String TAG = MediaFileUtils.class.getSimpleName();

    /**
     * Entries are separated by "|", and each is a lowercase extension, an underscore and an
     * uppercase name. isMediaType compares only the part before the underscore.
     */
    public static final String IMAGE_TYPES = ""
        + "bmp_BMP"
        + "|jpg_JPG"
        + "|jpeg_JPEG"
        + "|gif_GIF"
        + "|png_PNG"
        + "|ico_ICO"
    ;

    public static final String AUDIO_TYPES = ""
        + "mp3_MP3"
        + "|adts_ADTS"
        + "|ac3_AC3"
        + "|aiff_AIFF"
        + "|aifc_AIFC"
        + "|caf_CAF"
        + "|m4a_M4A"
        + "|snd_SND"
        + "|au_AU"
        + "|sd2_SD2"
        + "|wav_WAV"
        + "|wma_WMA"
        + "|flac_FLAC"
        + "|ape_APE"
        + "|aac_AAC"
        + "|midi_MIDI"
        + "|ogg_OGG"
        + "|amr_AMR"
        + "|dac_DAC"
        + "|cda_CDA"
        + "|sam_SAM"
        + "|svx_SVX"
        + "|vox_VOX"
        + "|dwd_DWD"
        + "|vce_VCE"
        + "|smp_SMP"
        + "|voc_VOC"
    ;

    public static final String VIDEO_TYPES = ""
        + "3gp_3GP"
        + "|3gpp2_3GPP2"
        + "|mp4_MP4"
        + "|wmv_WMV"
        + "|asf_ASF"
        + "|avi_AVI"
        + "|mov_MOV"
        + "|rmvb_RMVB"
        + "|rm_RM"
        + "|swf_SWF"
        + "|flv_FLV"
        + "|mkv_MKV"
        + "|m4v_M4V"
        + "|mpv_MPV"
        + "|webm_WEBM"
        + "|mpg_MPG"
        + "|f4v_F4V"
        + "|qt_QT"
        + "|mpeg4_MPEG4"
        + "|3g2_3G2"
        + "|tp_TP"
        + "|vob_VOB"
        + "|svcd_SVCD"
        + "|dvd_DVD"
    ;

    /**
     * Renames src to target, or copies it over and deletes src when a rename can't be done.
     */
    public static boolean moveFile(File src, File target) {
        // A rename is tried first because it is cheap. It can fail, for example across different
        // filesystems, and the copy is then used.
        if (src.renameTo(target)) {
            return true;
        }
        if (copyFile(src, target)) {
            // The result of deleting the source is ignored, so true can be returned while src
            // still exists.
            src.delete();
            return true;
        }
        return false;
    }

    public static boolean copyFile(File sourceFile, File targetFile) {
        return copyFile(sourceFile, targetFile, null);
    }

    /**
     * Returns false if the source is missing, an exception occurs, or the byte count differs from
     * the source length. Any existing target is deleted first, and missing parent folders are
     * created.
     */
    public static boolean copyFile(File sourceFile, File targetFile, MediaFileUtils.CancelCheck cancelCheck) {
        // returns true on success
        boolean result = true;
        // assume we didn't fail
        boolean failed = false;

        FileInputStream fileinputstream = null;
        FileOutputStream fileoutputstream = null;

        try {
            if (!sourceFile.exists())
                return false;

            // delete the target file
            if (targetFile.exists())
                targetFile.delete();

            // create the parent folder
            if (!targetFile.getParentFile().exists())
                targetFile.getParentFile().mkdirs();

            fileinputstream = new FileInputStream(sourceFile);
            fileoutputstream = new FileOutputStream(targetFile);

            // Data is copied in 8192-byte chunks. bytesWritten totals what was read, and it is
            // checked against the source length at the end.
            byte[] buf = new byte[8192];
            int bytesRead, bytesWritten = 0;

            if (cancelCheck != null) {
                // ask for cancellation after every 100 buffers
                final int cancelInterval = 100 * 8192;
                // threshold counts down the bytes left before the next cancel check. With full
                // 8192-byte reads it starts at 819200 and reaches 0 after 100 reads, when
                // isCancelled is asked and the countdown restarts.
                int threshold = cancelInterval;
                while ((bytesRead = fileinputstream.read(buf)) != -1) {
                    bytesWritten += bytesRead;

                    threshold -= bytesRead;
                    if (threshold <= 0) {
                        if (cancelCheck.isCancelled()) {
                            // On cancel, the buffer just read is not written, and the finally
                            // block deletes the partial target.
                            failed = true;
                            break;
                        } else {
                            threshold = cancelInterval;
                        }
                    }

                    fileoutputstream.write(buf, 0, bytesRead);
                }
            } else {
                while ((bytesRead = fileinputstream.read(buf)) != -1) {
                    bytesWritten += bytesRead;

                    fileoutputstream.write(buf, 0, bytesRead);
                }
            }

            fileoutputstream.flush();

            // This also catches a source whose size changed during the copy.
            if (bytesWritten != sourceFile.length())
                result = false;
        }
        catch (Exception e) {
            result = false;
        }
        finally {
            // The target is deleted only after a cancellation. An exception leaves whatever was
            // written in place.
            try { fileoutputstream.close(); if (failed) targetFile.delete(); } catch (Exception e) {}
            try { fileinputstream.close(); } catch (Exception e) {}
        }

        return result;
    }

    public interface CancelCheck {
        boolean isCancelled();
    }

    /**
     * Hidden paths are skipped. Image rows are matched on the exact path, while audio and video
     * rows are matched ignoring case through LOWER on both sides.
     */
    public static void deleteFromMediaStore(String filePath, ContentResolver cr) {
        if (!isHiddenPath( filePath )) {
            String ext = getExtension(filePath);
            if (isMediaType( IMAGE_TYPES, ext ))
                cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[] { filePath });
            else if (isMediaType( AUDIO_TYPES, ext ))
                cr.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "LOWER(" + MediaStore.Audio.Media.DATA + ") = LOWER(?)", new String[] { filePath });
            else if (isMediaType( VIDEO_TYPES, ext ))
                cr.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "LOWER(" + MediaStore.Video.Media.DATA + ") = LOWER(?)", new String[] { filePath });
        }
    }

    /**
     * Returns a ContentValues with location, dates, orientation and size for the first row whose
     * DATA equals path. It returns null when nothing matches or the query throws.
     */
    public static ContentValues getImageValues(String path, ContentResolver cr) {
        Cursor c = null;
        ContentValues values = null;
        try {
            c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {
                    MediaStore.Images.Media.LATITUDE,
                    MediaStore.Images.Media.LONGITUDE,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.ORIENTATION,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT },
                MediaStore.Images.Media.DATA + "=?",
                new String[] { path }, null);

            if (c != null && c.moveToNext()) {
                // i walks the columns in the order of the projection above, so both lists must
                // change together.
                int i = 0;
                values = new ContentValues();
                values.put(MediaStore.Images.Media.LATITUDE, c.getDouble(i++));
                values.put(MediaStore.Images.Media.LONGITUDE, c.getDouble(i++));
                values.put(MediaStore.Images.Media.DATE_TAKEN, c.getLong(i++));
                values.put(MediaStore.Images.Media.DATE_ADDED, c.getLong(i++));
                values.put(MediaStore.Images.Media.DATE_MODIFIED, c.getLong(i++));
                values.put(MediaStore.Images.Media.ORIENTATION, c.getInt(i++));
                values.put(MediaStore.Images.Media.WIDTH, c.getInt(i++));
                values.put(MediaStore.Images.Media.HEIGHT, c.getInt(i++));
            }

            return values;
        }
        catch (Exception e) {}
        finally {
            try { c.close(); } catch (Exception e) {}
        }

        return values;
    }

    /**
     * Returns the image _ID for an exact DATA match, or -1 when there is no row or the query
     * fails.
     */
    public static long getMediaId(String path, ContentResolver cr) {
        long result = -1L;

        Cursor c = null;
        try {
            c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA
                    + "=?", new String[] { path }, null);

            if (c != null && c.moveToFirst())
                result = c.getLong(c.getColumnIndex(MediaStore.Images.Media._ID));
        }
        catch (Exception e) {}
        finally {
            try { c.close(); } catch (Exception e) {}
        }

        return result == -1L ? -1L : result;
    }

    /**
     * Returns the _ID of the MINI_KIND thumbnail for imageId, or -1 when there is none.
     */
    public static long getThumbnailId(ContentResolver cr, long imageId) {
        long result = -1L;

        Cursor c = null;
        try {
            c = MediaStore.Images.Thumbnails.queryMiniThumbnail(cr, imageId, MediaStore.Images.Thumbnails.MINI_KIND, new String[]{ MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID });

            if (c != null && c.moveToFirst())
                result = c.getLong(c.getColumnIndex(MediaStore.Images.Thumbnails._ID));
        }
        catch (Exception e) {}
        finally {
            try { c.close(); } catch (Exception e) {}
        }

        return result;
    }

    /**
     * Asks the system media scanner to index the file at path, so it appears in MediaStore
     * queries.
     */
    public static void scanFile(Context context, String path) {
        Intent scanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE );
        Uri contentUri = Uri.fromFile( new File( path ) );
        scanIntent.setData( contentUri );
        context.sendBroadcast( scanIntent );
    }

    /**
     * A path is hidden when any component starts with a dot. For example, "/sdcard/.thumbs/a.jpg"
     * is hidden.
     */
    public static boolean isHiddenPath(String path) {
        return (path.contains( "/." ));
    }

    /**
     * Returns the text after the last dot, so "a.JPG" gives "JPG" and "readme" gives "". A null
     * name also gives "".
     */
    public static String getExtension(String fileName) {
        if (fileName != null) {
            int extensionIndex = fileName.lastIndexOf( "." );
            if (extensionIndex != -1)
                return fileName.substring( extensionIndex + 1 );
        }

        return "";
    }

    @SuppressLint("DefaultLocale")
    public static boolean isMediaType(String mediaTypes, String extension) {
        // The extension is lowercased with the default locale, which is what the lint suppression
        // covers. For example, "JPG" becomes "jpg" and matches the entry "jpg_JPG".
        String[] types = mediaTypes.split( "\\|" );
        if (extension == null || extension.equals(""))
            return false;

        for (String type : types) {
            String[] splitString = type.split( "_" );
            if (splitString == null || splitString.length <= 0)
                continue;

            String mediaExtension = splitString[0];
            if (extension.toLowerCase().equals(mediaExtension))
                return true;
        }

        return false;
    }

    /**
     * Looks at images whose _ID is greater than prevId, newest first. It returns true only when
     * there are at least two and the newest one's DATA equals current's path, so a single new row
     * gives false.
     */
    @SuppressWarnings("deprecation")
    public static boolean isLatestImageFile(Context context, long prevId, File current) {
        boolean result = false;

        String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
        String[] selectionArgs = { Long.toString(prevId) };

        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media._ID + ">?", selectionArgs, MediaStore.Images.Media._ID + " DESC");
        if (cursor == null)
            return false;

        if (cursor.getCount() >= 2) {
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                if (filePath.equals(current.getPath()))
                    result = true;
                else
                    result = false;
            }
        }

        cursor.close();

        return result;
    }
}
