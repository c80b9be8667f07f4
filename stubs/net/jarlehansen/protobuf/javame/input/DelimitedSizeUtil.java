// Stand-in for the javame protobuf runtime (net.jarlehansen.protobuf.javame), not on Maven Central.
package net.jarlehansen.protobuf.javame.input;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** Reads the varint length that prefixes a delimited message. */
public class DelimitedSizeUtil {

    public static int readDelimitedSize(InputStream in) throws IOException {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 7) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException();
            }
            result |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IOException("malformed length");
    }
}
