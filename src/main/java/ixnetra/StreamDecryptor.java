/*
 * Decrypts a stream by reading it fully into memory and XOR-ing each byte with a repeating key
 * derived from keyValue through TextCodec. The result is returned as an in-memory stream. Any
 * failure yields null, and the input is closed in every case.
 */
package ixnetra;

import android.util.Log;

import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamDecryptor {

    private static final boolean DEBUG = SdkEnv.DEBUG;

    public static InputStream decrypt(InputStream input, String keyValue) {
        ByteArrayInputStream dec = null;
        ByteArrayOutputStream baos = null;

        try {
            // obtain the key
            byte[] key = (TextCodec.xorWithKey(TextCodec.reversePairs(keyValue).getBytes("UTF-8")));

            baos = new ByteArrayOutputStream();

            // read the encrypted input stream and restore it through the XOR key
            byte data[] = new byte[1024];
            int count;
            // i counts bytes across all chunks, so the key position carries over between 1024-byte
            // reads. With a 4-byte key, byte 1025 (i = 1024) uses key[0].
            int i = 0;

            while ((count = input.read(data)) >= 0) {
                for (int j = 0; j < count; j++) {
                    data[j] ^= key[i % key.length];
                    i++;
                }
                baos.write(data, 0, count);
            }

            // create a decrypted stream of bytes
            dec = new ByteArrayInputStream(baos.toByteArray());
        } catch (Exception ex) {
            if (DEBUG) {
                Log.d("EncryptFile", "parseEncryptInputStream failed", ex);
            }
        } finally {
            // close the input
            if (null != input) {
                try {
                    // The input is closed here even on success, so callers must not read it
                    // afterwards.
                    input.close();
                    input = null;
                } catch (Exception e) {
                    if (DEBUG) {
                        Log.e("EncryptFile", "", e);
                    }
                }
            }
        }
        return dec;
    }

}
