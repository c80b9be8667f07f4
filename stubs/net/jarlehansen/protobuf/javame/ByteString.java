// Stand-in for the javame protobuf runtime (net.jarlehansen.protobuf.javame), not on Maven Central.
package net.jarlehansen.protobuf.javame;

/** Immutable bytes of a bytes field. */
public final class ByteString {
    private final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteString copyFrom(byte[] bytes) {
        return new ByteString(bytes.clone());
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    public int size() {
        return bytes.length;
    }
}
