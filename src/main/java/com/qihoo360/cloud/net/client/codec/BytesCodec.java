/*
 * Compresses and expands whole byte arrays in one call each, as zlib streams with header and
 * checksum at the default level. decode inverts encode and signals failure with null instead of an
 * exception.
 */
package com.qihoo360.cloud.net.client.codec;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Body encoding of the cloud protocol: zlib deflate.
 */
public class BytesCodec {

    public static byte[] encode(byte[] data) {
        Deflater deflater = new Deflater();
        try {
            deflater.setInput(data);
            deflater.finish();
            // The starting capacity is only a guess; the stream grows as needed.
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length / 2 + 16);
            byte[] buf = new byte[4096];
            while (!deflater.finished()) {
                int n = deflater.deflate(buf);
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            // end() frees the native zlib memory at once rather than waiting for finalization.
            deflater.end();
        }
    }

    /** Returns null when the data is not a complete zlib stream. */
    public static byte[] decode(byte[] data) {
        if (data == null) {
            return null;
        }
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2 + 16);
            byte[] buf = new byte[4096];
            // The loop stops at the end of the zlib stream, so any bytes after it are left unread.
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                // No output while more input or a preset dictionary is needed means the stream is
                // truncated or needs a dictionary; returning null here keeps the loop from
                // spinning forever.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
    }
}
