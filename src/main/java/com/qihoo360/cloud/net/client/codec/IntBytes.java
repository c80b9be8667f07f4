/*
 * Converts between an int and exactly four bytes in either byte order; toInt reads only the first
 * four bytes of its array.
 */
package com.qihoo360.cloud.net.client.codec;

/**
 * Four-byte integers of the cloud packet header.
 */
public class IntBytes {

    public static byte[] toBytes(int value, boolean bigEndian) {
        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) {
            // Example: 0x01020304 gives 01 02 03 04 big-endian and 04 03 02 01 little-endian.
            int shift = bigEndian ? 24 - 8 * i : 8 * i;
            b[i] = (byte) (value >>> shift);
        }
        return b;
    }

    public static int toInt(byte[] b, boolean bigEndian) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int shift = bigEndian ? 24 - 8 * i : 8 * i;
            // Masking with 0xFF keeps a negative byte from sign-extending over the higher bits.
            value |= (b[i] & 0xFF) << shift;
        }
        return value;
    }
}
