/*
 * Returns the CRC-32 of the whole array as a signed int; the cast keeps the low 32 bits, so a CRC
 * of 0xFFFFFFFF comes back as -1.
 */
package com.qihoo360.cloud.net.client.codec;

import java.util.zip.CRC32;

/**
 * Checksum of a cloud packet's payload: CRC-32.
 */
public class Checksum {

    public static int compute(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data, 0, data.length);
        return (int) crc.getValue();
    }
}
