/*
 * Encrypts or decrypts a whole array in one call and builds a new Cipher each time, so no cipher
 * state is shared between calls.
 */
package com.qihoo360.cloud.net.client.codec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Body cipher of the cloud protocol: AES (ECB, PKCS#5 padding) under the given 16, 24 or 32 byte
 * key. Returns null on any failure, a wrong key included.
 */
public class PacketCipher {

    public static byte[] encrypt(byte[] key, byte[] data) {
        return run(Cipher.ENCRYPT_MODE, key, data);
    }

    public static byte[] decrypt(byte[] key, byte[] data) {
        return run(Cipher.DECRYPT_MODE, key, data);
    }

    private static byte[] run(int mode, byte[] key, byte[] data) {
        if (key == null || data == null) {
            return null;
        }
        try {
            // ECB encrypts each 16-byte block on its own, and PKCS#5 padding rounds the output up
            // to the next multiple of 16; for example, 20 bytes become 32, and 16 bytes also
            // become 32.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
