// Stand-in for the javame protobuf runtime (net.jarlehansen.protobuf.javame), not on Maven Central.
package net.jarlehansen.protobuf.javame.output;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ByteString;
import net.jarlehansen.protobuf.javame.WireFormat;

/** Writes fields in the protobuf wire format. */
public class OutputWriter {
    private final OutputStream out;

    public OutputWriter(OutputStream out) {
        this.out = out;
    }

    /** The stream written to. */
    public OutputStream stream() {
        return out;
    }

    public void writeInt(int fieldNumber, int value) {
        writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
        writeVarint(value);
    }

    public void writeLong(int fieldNumber, long value) {
        writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
        writeVarint(value);
    }

    public void writeBoolean(int fieldNumber, boolean value) {
        writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
        writeVarint(value ? 1 : 0);
    }

    public void writeString(int fieldNumber, String value) throws UnsupportedEncodingException {
        writeBytes(fieldNumber, value.getBytes("UTF-8"));
    }

    public void writeByteString(int fieldNumber, ByteString value) {
        writeBytes(fieldNumber, value.toByteArray());
    }

    /** Writes the tag and length prefix of a nested message; its fields follow. */
    public void writeMessage(int fieldNumber, int messageSize) {
        writeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        writeVarint(messageSize);
    }

    public void writeList(int fieldNumber, int listType, Vector list) throws IOException {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Object item = list.elementAt(i);
            if (listType == WireFormat.LIST_TYPE_MESSAGE) {
                AbstractOutputWriter message = (AbstractOutputWriter) item;
                writeMessage(fieldNumber, message.computeSize());
                message.writeFields(this);
            } else {
                throw new IllegalArgumentException("list type " + listType);
            }
        }
    }

    private void writeBytes(int fieldNumber, byte[] bytes) {
        writeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        writeVarint(bytes.length);
        write(bytes, 0, bytes.length);
    }

    private void writeTag(int fieldNumber, int wireType) {
        writeVarint(WireFormat.makeTag(fieldNumber, wireType));
    }

    private void writeVarint(long value) {
        while ((value & ~0x7FL) != 0) {
            writeByte((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        writeByte((int) value);
    }

    private void writeByte(int b) {
        try {
            out.write(b);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void write(byte[] b, int off, int len) {
        try {
            out.write(b, off, len);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
