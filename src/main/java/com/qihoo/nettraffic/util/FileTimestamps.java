/*
 * Chooses between a data file in app-private storage and the file of the same name bundled in
 * assets. Each copy's version number is kept in a sibling file named name + ".timestamp". Each
 * getter opens its sibling file and hands it to readTimestamp, which parses the first line as a
 * long. openDataStream calls both getters and then opens the winning copy. Every failure along the
 * way is swallowed and treated as timestamp 0 or a null stream.
 */
package com.qihoo.nettraffic.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 读取私有文件与Assets文件时间戳的工具类
 */
public class FileTimestamps {
    /**
     * Returns 0 when the first line is missing, empty or not a long. It closes both the wrapper
     * and the raw stream, so a caller's own close afterward is a repeat.
     */
    private static long readTimestamp(InputStream inputStream) {
        long timestamp = 0;
        DataInputStream in = null;
        try {
            in = new DataInputStream(inputStream);
            String line = in.readLine();
            if (!TextUtils.isEmpty(line)) {
                timestamp = Long.parseLong(line);
            }
            return timestamp;
        } catch (Exception e) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
            }
        }
        return timestamp;
    }

    /**
     * 私有文件不比Assets旧时打开私有文件，否则（或打开失败时）打开Assets中的同名文件
     */
    public static InputStream openDataStream(Context context, String name) {
        InputStream ret = null;

        long fileTime = getFileTimestamp(context, name);
        long assetTime = getAssetTimestamp(context, name);

        // Ties favour the private file. When neither timestamp file exists both values are 0, so
        // the private file is tried first and assets are used only if it cannot be opened.
        if (fileTime >= assetTime) {
            try {
                ret = context.openFileInput(name);
            } catch (Exception ignored) {
            }
        }
        if (ret == null) {
            try {
                ret = context.getAssets().open(name);
            } catch (Exception ignored) {
            }
        }

        // Null when neither copy opens; the caller must close any stream returned.
        return ret;
    }

    /**
     * 获取File时间戳
     */
    public static long getFileTimestamp(Context context, String name) {
        long timestamp = 0;
        FileInputStream inputStream = null;
        try {
            inputStream = context.openFileInput(name + ".timestamp");
            if (null != inputStream) {
                timestamp = readTimestamp(inputStream);
            }
            return timestamp;
        } catch (Exception e) {
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception ignored) {
            }
        }
        return timestamp;
    }

    /**
     * 获取Assets时间戳
     */
    public static long getAssetTimestamp(Context context, String name) {
        long timestamp = 0;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(name + ".timestamp");
            if (inputStream != null) {
                timestamp = readTimestamp(inputStream);
            }
            return timestamp;
        } catch (Exception e) {
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception ignored) {
            }
        }
        return timestamp;
    }
}
