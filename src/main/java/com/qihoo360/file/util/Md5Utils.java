/*
 * Computes MD5 digests of a file or an input stream, returning raw bytes or the string
 * HexUtils.toHexString makes from them. Reads go through a BufferedInputStream in 1 KB chunks, and
 * every stream opened or wrapped here is closed before returning. Errors are swallowed, and the
 * methods report them only by returning null.
 */
package com.qihoo360.file.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import ixnetra.HexUtils;

public class Md5Utils {
    /**
     * The path goes through digest and fileDigest, so an unreadable or missing file yields null.
     */
    public static String getMd5(String path) {
        byte[] digest = digest(path);
        return digest == null ? null : HexUtils.toHexString(digest);
    }

    /**
     * Reads the stream to its end and then closes it, which closes the caller's stream too;
     * returns null for a null stream or when any read fails.
     */
    public static String getMd5(InputStream is) {
        String result = null;
        do {
            if (is == null) {
                break;
            }
            byte[] digest = null;
            BufferedInputStream bis = null;
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                bis = new BufferedInputStream(is);

                byte[] buffer = new byte[1024];

                int len = 0;
                while ((len = bis.read(buffer)) != -1) {
                    md.update(buffer, 0, len);
                }

                digest = md.digest();

            } catch (Exception e) {
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (Exception e) {
                    }
                }
            }

            if (digest != null) {
                result = HexUtils.toHexString(digest);
            }
        } while (false);
        return result;
    }

    /**
     * Returns the 16-byte MD5 digest, or null when the file cannot be opened or read, for example
     * when it is missing.
     */
    public static byte[] fileDigest(File f) {
        BufferedInputStream bis = null;
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            bis = new BufferedInputStream(new FileInputStream(f));

            byte[] buffer = new byte[1024];

            int len = 0;
            while ((len = bis.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }

            bis.close();

            digest = md.digest();

        } catch (Exception e) {
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                }
            }
        }
        return digest;
    }

    /**
     * Treats s as a file path and hashes that file's contents, not the characters of s.
     */
    public static byte[] digest(String s) {
        return fileDigest(new File(s));
    }
}
