/*
 * Both directions build a fresh Cipher through cipher(), so calls share no state. The key and IV
 * bytes are the UTF-8 bytes of the given strings, and every failure becomes a null result.
 */
package com.nortaria.sjgj.net.sdk.client.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 with the app's key and IV, Base64 text on the wire. Returns null when the key or
 * IV is missing or unusable, or the text does not decrypt.
 */
public class AESHelper {

    public static String encryptAES(String text, String key, String iv) {
        try {
            // A null text throws inside the try and so also ends as null.
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decryptAES(String text, String key, String iv) {
        try {
            // Base64.DEFAULT accepts the NO_WRAP output of encryptAES as well as line-wrapped
            // input; a wrong key or IV usually shows as a padding failure and gives null.
            byte[] out = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(text, Base64.DEFAULT));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // AES needs a 16, 24 or 32-byte key and a 16-byte IV, so with ASCII text a 16-character
        // key and IV work, and other lengths make init throw.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
