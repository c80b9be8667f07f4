/*
 * Keeps one process-wide Properties set that mirrors the file at DirConstant.PATH_APP_CONFIG; here
 * it holds the install time. The singleton loads the file once, when it is constructed, and
 * setLongProperty rewrites the whole file on every save. Changes made to the file by other means
 * after loading are therefore not seen.
 */
package com.nortaria.sjgj.base.util;

import android.content.Context;

import com.nortaria.sjgj.common.DirConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Properties;

public class LocalSettingUtil {
    public static final String INSTALL_TIME = "s_install_time";

    private static LocalSettingUtil instance;

    private Properties properties = new Properties();

    LocalSettingUtil() {
        loadConfig();
    }

    /**
     * Double-checked locking: the inner null check stops a thread that waited on the lock from
     * building a second instance.
     */
    public static LocalSettingUtil getInstance() {
        if (null == instance) {
            synchronized (LocalSettingUtil.class) {
                if (null == instance) {
                    instance = new LocalSettingUtil();
                }
            }
        }

        return instance;
    }

    public void saveInstallTime(Context context, long installTime) {
        setLongProperty(INSTALL_TIME, installTime);
    }

    /**
     * Returns 0 when no install time has been saved or the stored text is not a valid long; the
     * context argument is not used.
     */
    public long getInstallTime(Context context) {
        return getLongProperty(INSTALL_TIME);
    }


    private void loadConfig() {
        FileInputStream inputStream = null;
        try {
            File configFile = new File(DirConstant.PATH_APP_CONFIG);
            // A missing file is created empty first so the FileInputStream below can open it; a
            // failed create ends in the caught IOException with an empty property set.
            if (!configFile.exists()) {
                FileUtil.createFile(DirConstant.PATH_APP_CONFIG);
            }

            inputStream = new FileInputStream(configFile);
            properties.load(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private long getLongProperty(String key) {
        long value = 0;
        try {
            // getProperty returns null for a missing key, parseLong(null) throws, and the empty
            // catch turns that into 0.
            value = Long.parseLong(properties.getProperty(key));
        } catch (Throwable t) {
        }
        return value;
    }

    private void setLongProperty(String key, long value) {
        properties.setProperty(key, String.valueOf(value));
        PrintStream printStream;
        try {
            printStream = new PrintStream(DirConstant.PATH_APP_CONFIG);
            // list writes every property, not only key, and the new PrintStream has already
            // truncated the file, so earlier content is replaced.
            properties.list(printStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
