// Stand-in for the javame protobuf runtime (net.jarlehansen.protobuf.javame), not on Maven Central.
package net.jarlehansen.protobuf.javame.input;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Lets at most the given number of bytes be read from the stream. */
public class DelimitedInputStream extends FilterInputStream {
    private int left;

    public DelimitedInputStream(InputStream in, int size) {
        super(in);
        this.left = size;
    }

    @Override
    public int read() throws IOException {
        if (left <= 0) {
            return -1;
        }
        int b = super.read();
        if (b >= 0) {
            left--;
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (left <= 0) {
            return -1;
        }
        int n = super.read(b, off, Math.min(len, left));
        if (n > 0) {
            left -= n;
        }
        return n;
    }
}
