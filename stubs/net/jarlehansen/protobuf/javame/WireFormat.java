// Stand-in for the javame protobuf runtime (net.jarlehansen.protobuf.javame), not on Maven Central.
// Written from its callers: security/ScanResult2 and com/qihoo/nettraffic/message/* (as c.a.a.a.*).
package net.jarlehansen.protobuf.javame;

/** Wire types and the list element type the callers use. */
public final class WireFormat {
    public static final int WIRETYPE_VARINT = 0;
    public static final int WIRETYPE_FIXED64 = 1;
    public static final int WIRETYPE_LENGTH_DELIMITED = 2;
    public static final int WIRETYPE_FIXED32 = 5;

    /** Element type of a list of nested messages (writeList/computeListSize). */
    public static final int LIST_TYPE_MESSAGE = 8;

    private WireFormat() {
    }

    public static int makeTag(int fieldNumber, int wireType) {
        return (fieldNumber << 3) | wireType;
    }
}
