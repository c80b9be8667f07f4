// Stand-in for the javame protobuf runtime (net.jarlehansen.protobuf.javame), not on Maven Central.
package net.jarlehansen.protobuf.javame.input;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.ByteString;
import net.jarlehansen.protobuf.javame.WireFormat;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;

/** Reads fields in the protobuf wire format; field number 0 marks the end of the data. */
public class InputReader {
    private final byte[] buf;
    private final UnknownTagHandler unknownTagHandler;
    private int pos;
    private int lastFieldNumber;
    private int lastWireType;

    public InputReader(byte[] data, UnknownTagHandler unknownTagHandler) {
        this.buf = data;
        this.unknownTagHandler = unknownTagHandler;
    }

    public InputReader(InputStream in, UnknownTagHandler unknownTagHandler) throws IOException {
        this(readAll(in), unknownTagHandler);
    }

    public int getNextFieldNumber() throws IOException {
        if (pos >= buf.length) {
            lastFieldNumber = 0;
            return 0;
        }
        int tag = (int) readVarint();
        lastFieldNumber = tag >>> 3;
        lastWireType = tag & 7;
        return lastFieldNumber;
    }

    /** Skips the content of the field whose tag was read last. */
    public void getPreviousTagDataTypeAndReadContent() throws IOException {
        switch (lastWireType) {
            case WireFormat.WIRETYPE_VARINT:
                readVarint();
                break;
            case WireFormat.WIRETYPE_FIXED64:
                skip(8);
                break;
            case WireFormat.WIRETYPE_LENGTH_DELIMITED:
                skip((int) readVarint());
                break;
            case WireFormat.WIRETYPE_FIXED32:
                skip(4);
                break;
            default:
                throw new IOException("unsupported wire type " + lastWireType);
        }
        if (unknownTagHandler != null) {
            unknownTagHandler.unknownTag(lastFieldNumber, lastWireType);
        }
    }

    public int readInt(int fieldNumber) throws IOException {
        return (int) readVarint();
    }

    public long readLong(int fieldNumber) throws IOException {
        return readVarint();
    }

    public boolean readBoolean(int fieldNumber) throws IOException {
        return readVarint() != 0;
    }

    public String readString(int fieldNumber) throws IOException {
        return new String(readBytes(), "UTF-8");
    }

    public ByteString readByteString(int fieldNumber) throws IOException {
        return ByteString.copyFrom(readBytes());
    }

    /**
     * Reads the nested message under the tag just read and every one that follows at once under
     * the same field number; each item is the message's own bytes.
     */
    public Vector<byte[]> readMessages(int fieldNumber) throws IOException {
        Vector<byte[]> messages = new Vector<byte[]>();
        messages.addElement(readBytes());
        while (pos < buf.length) {
            int mark = pos;
            int tag = (int) readVarint();
            if ((tag >>> 3) != fieldNumber || (tag & 7) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                pos = mark;
                break;
            }
            messages.addElement(readBytes());
        }
        return messages;
    }

    private byte[] readBytes() throws IOException {
        int length = (int) readVarint();
        if (length < 0 || pos + length > buf.length) {
            throw new EOFException();
        }
        byte[] bytes = new byte[length];
        System.arraycopy(buf, pos, bytes, 0, length);
        pos += length;
        return bytes;
    }

    private long readVarint() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos >= buf.length) {
                throw new EOFException();
            }
            int b = buf[pos++] & 0xFF;
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IOException("malformed varint");
    }

    private void skip(int n) throws IOException {
        if (pos + n > buf.length) {
            throw new EOFException();
        }
        pos += n;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }
}
