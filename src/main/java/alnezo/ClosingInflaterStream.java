/*
 * Wraps an inflating stream so that closing it also ends a second Inflater. The superclass reads
 * with the stream inflater. On close, the underlying stream closes first, and then the stored
 * inflater's native resources are released.
 */
package alnezo;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

class ClosingInflaterStream extends InflaterInputStream {
	final MetadataFormatException.Decompressor owner;
	final Inflater inflater;

	ClosingInflaterStream(MetadataFormatException.Decompressor owner, InputStream in, Inflater stream, Inflater inflater) {
		super(in, stream);
		this.owner = owner;
		this.inflater = inflater;
	}

	@Override
	public void close() throws IOException {
		super.close();
		this.inflater.end();
	}
}
