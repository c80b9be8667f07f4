/*
 * Hashes bytes with MD5 and renders the 16-byte digest as 32 lower-case hex characters.
 */
package alnezo;

import java.security.MessageDigest;

public class Md5Util {

    /** Lower-case hex MD5 of the bytes; "" when MD5 is unavailable. */
    public static String toMd5Hex(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff
                // rather than a sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
