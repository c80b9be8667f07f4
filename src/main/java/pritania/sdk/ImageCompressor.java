/*
 * Re-encodes the image at filePath into destPath as a JPEG, choosing the quality from the
 * "photo_compress" preferences, and reports the outcome as an int: 1 for success, 2 when memory
 * ran out while decoding or encoding, and 0 for any other failure. A one-shot preview quality
 * takes priority over the regular quality and is switched off once it has been read.
 */
package pritania.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Locale;

public class ImageCompressor implements PhotoCompressor.CompressStep {

    @SuppressWarnings("unused")
    private static final String TAG = ImageCompressor.class.getSimpleName();

    private Context context;

    public ImageCompressor(Context context) {
        this.context = context;
    }

    @Override
    public int compress(String filePath, String destPath) {
        Bitmap bmp = null;

        // returns 1 if successful, otherwise the error code
        int result = 0;

        // Decoding to ARGB_8888 keeps full colour and alpha at 4 bytes per pixel, which is the
        // likeliest point for the OutOfMemoryError mapped to 2.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(filePath));
            bmp = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, opt);
        }
        catch (OutOfMemoryError e) { result = 2; }
        catch (Throwable e) {}
        finally {
            // If the stream never opened, fis is null and the exception from close is swallowed
            // like any other close failure.
            try { fis.close(); } catch (Exception e) {}
        }

        // A failed decode leaves bmp null, so the method returns the 0 or 2 set above without
        // touching destPath.
        if (bmp != null) {
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            int quality;

            // The file extension only picks which default quality applies; the output format stays
            // JPEG either way.
            if (PrefUtils.getBoolean( context, "compress_preview_key", false, "photo_compress" )) {
                quality = PrefUtils.getInt( context, "compress_quality_preview_key", QualityDefaults.JPEG_QUALITY, "photo_compress" );
                if (filePath.toLowerCase( Locale.US ).endsWith( ".png" ))
                    quality = PrefUtils.getInt( context, "compress_quality_preview_key", QualityDefaults.PNG_QUALITY, "photo_compress" );

                // A stored preview quality of 0 or less means none was chosen. For example,
                // "a.png" with preview quality 0 falls back to compress_quality_key, with
                // PNG_QUALITY as its default.
                if (quality <= 0) {
                    quality = PrefUtils.getInt( context, "compress_quality_key", QualityDefaults.JPEG_QUALITY, "photo_compress" );
                    if (filePath.toLowerCase( Locale.US ).endsWith( ".png" ))
                        quality = PrefUtils.getInt( context, "compress_quality_key", QualityDefaults.PNG_QUALITY, "photo_compress" );
                }

                // reset the compress preview option back to the default value
                PrefUtils.putBoolean( context, "compress_preview_key", false, "photo_compress" );
            }
            else {
                quality = PrefUtils.getInt( context, "compress_quality_key", QualityDefaults.JPEG_QUALITY, "photo_compress" );
                if (filePath.toLowerCase( Locale.US ).endsWith( ".png" ))
                    quality = PrefUtils.getInt( context, "compress_quality_key", QualityDefaults.PNG_QUALITY, "photo_compress" );
            }

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(new File(destPath));
                // When compress returns false, result stays 0 but the output file may already
                // exist.
                if (bmp.compress(format, quality, out))
                    result = 1;

                out.flush();
            }
            catch (OutOfMemoryError e) { result = 2; }
            catch (Throwable e) {}
            finally {
                try { out.close(); } catch (Exception e) {}
            }

            // Frees the pixel memory at once; bmp is not used after this.
            bmp.recycle();
        }

        return result;
    }
}
