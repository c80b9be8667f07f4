/*
 * Converts a byte array to lowercase hexadecimal, two characters per byte, and returns null for a
 * null array.
 */
package ixnetra;

public class HexUtils {
    public static String toHexString(byte[] data) {
        if (data == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // High nibble first. Masking with 0xf undoes sign extension, so byte -1 indexes 15
            // twice and becomes "ff", and 0x3C becomes "3c".
            sb.append("0123456789abcdef".charAt((b >> 4) & 0xf)).append("0123456789abcdef".charAt(b & 0xf));
        }

        return sb.toString();
    }
}
