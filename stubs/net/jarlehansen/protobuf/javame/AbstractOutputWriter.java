// Stand-in for the javame protobuf runtime (net.jarlehansen.protobuf.javame), not on Maven Central.
package net.jarlehansen.protobuf.javame;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import net.jarlehansen.protobuf.javame.output.OutputWriter;

/** Base of every generated message: its size, its fields and its bytes. */
public abstract class AbstractOutputWriter {

    public abstract int computeSize();

    public abstract void writeFields(OutputWriter writer) throws IOException;

    public byte[] toByteArray() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(computeSize());
        writeFields(new OutputWriter(out));
        return out.toByteArray();
    }
}
