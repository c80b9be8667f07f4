/*
 * Wraps the standard MessageDigest and Cipher classes for MD5 hex digests and for DES encryption
 * and decryption of strings. The MD5 path runs from md5String through md5Hex and md5Digest to
 * HexUtil.toHex, and each step maps failure to null or an empty string instead of throwing. Both
 * DES methods build the key the same way and use the provider's default DES transformation. Data
 * encrypted by one therefore decrypts with the other only under the same provider defaults.
 */
package com.qihoo.nettraffic.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密与解密 MD5 通用方法
 */
public class Crypto {

    /**
     * MD5摘要的16进制字符串，s为null时返回空串
     */
    public static String md5String(String s) {
        // getBytes uses the platform default charset, so the same text can hash differently where
        // defaults differ.
        return s == null ? "" : md5Hex(s.getBytes());
    }

    /**
     * DES解密，失败时返回空串
     */
    public static String desDecrypt(byte[] src, byte[] key) {
        String result = "";
        try {
            // DES算法要求有一个可信任的随机数源
            SecureRandom sr = new SecureRandom();
            // DESKeySpec uses the first 8 key bytes and throws with fewer than 8; that ends in the
            // catch and an empty result.
            DESKeySpec dks = new DESKeySpec(key);

            // 创建一个密匙工厂，然后用它把DESKeySpec对象转换成一个SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);

            // Cipher是一个加密工具
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, sr);

            // 现在，获取数据并解密
            byte[] decodedBytes = cipher.doFinal(src);
            // Decodes the bytes with the default charset, which matches getBytes in desEncrypt.
            result = new String(decodedBytes);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * DES加密，失败时返回null
     */
    public static byte[] desEncrypt(String src, String key) {
        byte[] result = null;
        try {
            // DES算法要求有一个可信任的随机数源
            SecureRandom sr = new SecureRandom();
            // A null key or src throws inside the try, so the method returns null rather than
            // propagating.
            DESKeySpec dks = new DESKeySpec(key.getBytes());

            // 创建一个密匙工厂，然后用它把DESKeySpec对象转换成一个SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);

            // Cipher是一个加密工具
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, sr);

            // 现在，获取数据并加密
            result = cipher.doFinal(src.getBytes());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * MD5摘要
     */
    public static byte[] md5Digest(byte[] src) {
        byte[] result = null;

        MessageDigest alg = null;
        try {
            // If MD5 is unavailable, alg stays null and the method returns null; md5Hex passes
            // that through as a null string.
            alg = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }

        if (null != alg) {
            alg.update(src);
            result = alg.digest();
        }
        return result;
    }

    /**
     * 计算MD5并转为16进制字符串
     */
    public static String md5Hex(byte[] b) {
        return HexUtil.toHex(md5Digest(b));
    }
}
