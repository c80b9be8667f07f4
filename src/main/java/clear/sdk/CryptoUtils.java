/*
 * A static encrypt/decrypt pair keyed by a string: encrypt always returns an empty array and
 * decrypt always returns an empty string, whatever key or input is given.
 */
package clear.sdk;

/**
 * The SDK's cipher for its own data files (EncryptedFileStore). The key is a placeholder and the
 * cipher is hidden data, so, as for the other decoders here, it encrypts and decodes nothing:
 * nothing is written and nothing is read back.
 */
public final class CryptoUtils {

    private CryptoUtils() {
    }

    public static byte[] encrypt(String key, String content) {
        return new byte[0];
    }

    public static String decrypt(String key, byte[] data) {
        return "";
    }
}
