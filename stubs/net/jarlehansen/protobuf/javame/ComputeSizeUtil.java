// Stand-in for the javame protobuf runtime (net.jarlehansen.protobuf.javame), not on Maven Central.
package net.jarlehansen.protobuf.javame;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/** Encoded sizes of fields (tag included), matching what OutputWriter writes. */
public class ComputeSizeUtil {

    public static int computeVarintSize(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public static int computeTagSize(int fieldNumber) {
        return computeVarintSize(WireFormat.makeTag(fieldNumber, 0));
    }

    public static int computeIntSize(int fieldNumber, int value) {
        // negative ints go out as 10-byte varints, as in protobuf
        return computeTagSize(fieldNumber) + computeVarintSize(value);
    }

    public static int computeLongSize(int fieldNumber, long value) {
        return computeTagSize(fieldNumber) + computeVarintSize(value);
    }

    public static int computeBooleanSize(int fieldNumber, boolean value) {
        return computeTagSize(fieldNumber) + 1;
    }

    public static int computeStringSize(int fieldNumber, String value) {
        return computeBytesSize(fieldNumber, utf8Length(value));
    }

    public static int computeByteStringSize(int fieldNumber, ByteString value) {
        return computeBytesSize(fieldNumber, value.size());
    }

    /** Tag, length prefix and the nested message's own size. */
    public static int computeMessageSize(int fieldNumber, int messageSize) {
        return computeBytesSize(fieldNumber, messageSize);
    }

    public static int computeListSize(int fieldNumber, int listType, Vector list) {
        int size = 0;
        if (list == null) {
            return 0;
        }
        for (int i = 0; i < list.size(); i++) {
            Object item = list.elementAt(i);
            if (listType == WireFormat.LIST_TYPE_MESSAGE) {
                size += computeMessageSize(fieldNumber, ((AbstractOutputWriter) item).computeSize());
            } else {
                throw new IllegalArgumentException("list type " + listType);
            }
        }
        return size;
    }

    static int computeBytesSize(int fieldNumber, int length) {
        return computeTagSize(fieldNumber) + computeVarintSize(length) + length;
    }

    static int utf8Length(String value) {
        try {
            return value.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
