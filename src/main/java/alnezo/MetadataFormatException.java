/*
 * Signals unreadable SDK metadata as an IOException and carries a helper that wraps a stream so
 * deflated metadata can be read.
 */
package alnezo;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Inflater;

/**
 * Thrown when stored SDK metadata cannot be read; its Decompressor opens deflated metadata.
 */
public class MetadataFormatException extends IOException {
    public MetadataFormatException(String message) {
        super(message);
    }

    public static class Decompressor {
        /** A stream that inflates in and frees its inflater when closed. */
        public InputStream open(InputStream in) {
            Inflater inflater = new Inflater();
            // A new Inflater is made for every call, since one Inflater holds the state of a
            // single stream.
            return new ClosingInflaterStream(this, in, inflater, inflater);
        }
    }
}
