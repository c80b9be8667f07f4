/*
 * Copies a file or an input stream to a destination path, creating missing parent directories.
 * Both methods return true only when every byte was written and the output was flushed and closed;
 * otherwise any partly written destination is deleted. Exceptions are caught, never thrown.
 */
package com.qihoo360.file.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopy {
    /**
     * Returns false when src is null, does not exist, or the copy fails; copyStream does not close
     * its input, so the input is closed here.
     */
    public static boolean copyFile(File src, File dest) {
        boolean ret = false;
        if (src != null && src.exists()) {
            InputStream in = null;
            try {
                in = new FileInputStream(src);
                ret = copyStream(in, dest);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return ret;
    }

    public static boolean copyStream(InputStream in, File dest) {
        boolean ret = false;
        OutputStream out = null;
        try {
            // When the parent exists, an old destination is deleted first; when it does not,
            // mkdirs creates the whole missing chain.
            if (!dest.getParentFile().exists()) {
                dest.getParentFile().mkdirs();
            } else if (dest.exists()) {
                dest.delete();
            }

            out = new FileOutputStream(dest);
            byte[] buffer = new byte[1024 * 4];
            int read = -1;
            // Copies in 4 KB chunks until read returns -1 at end of stream.
            while ((read = in.read(buffer)) >= 0) {
                out.write(buffer, 0, read);
            }
            ret = true;
        } catch (Exception e) {
        } finally {
            if (out != null) {
                try {
                    // A failing flush or close marks the copy as failed even though every read
                    // succeeded.
                    out.flush();
                } catch (Exception e) {
                    ret = false;
                }
                try {
                    out.close();
                } catch (Exception e) {
                    ret = false;
                }
            }
        }
        // On failure, the partial or empty output file is removed.
        if (!ret) {
            dest.delete();
        }
        return ret;
    }
}
