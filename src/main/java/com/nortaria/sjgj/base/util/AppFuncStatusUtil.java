/*
 * Keeps a set of on/off feature flags for the app in a properties file at
 * DirConstant.PATH_APP_FUNC_STATUS_CONFIG, shared through one lazily created instance. The
 * constructor loads the file once into memory. Each isOpen method answers from that in-memory
 * copy, and each open method sets its key to true and then rewrites the whole file from memory.
 * Flags only move from false to true here; reset removes the file instead of clearing keys.
 */
package com.nortaria.sjgj.base.util;

import com.nortaria.sjgj.common.DirConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Properties;

/**
 * app功能是否开通的配置文件
 */
public class AppFuncStatusUtil {

    /**
     * In-memory copy of the flags; reads never go back to the file after the constructor's single
     * load.
     */
    private Properties properties = new Properties();

    /**
     * Package-private, so outside callers in other packages get the shared object through
     * getInstance.
     */
    AppFuncStatusUtil() {
        loadConfig();
    }

    private static AppFuncStatusUtil instance;

    /**
     * Checks for null twice, so the lock is taken only while no instance exists yet and only one
     * thread builds it.
     */
    public static AppFuncStatusUtil getInstance() {
        if (instance == null) {
            synchronized (AppFuncStatusUtil.class) {
                if (instance == null) {
                    instance = new AppFuncStatusUtil();
                }
            }
        }
        return instance;
    }

    // 加速清理
    private static final String CLEAN_SPEED_UP = "CLEAN_SPEED_UP";
    public void openCleanUp() {
        writeFlag(CLEAN_SPEED_UP, true);
    }
    public boolean isOpenCleanUp() {
        return readFlag(CLEAN_SPEED_UP);
    }

    // 安全检查
    private static final String SECURITY_CHECK = "SECURITY_CHECK";
    public void openSC() {
        writeFlag(SECURITY_CHECK, true);
    }
    public boolean isOpenSC() {
        return readFlag(SECURITY_CHECK);
    }

    // 软件管理
    private static final String SOFT_MANAGEMENT = "SOFT_MANAGEMENT";
    public void openSM() {
        writeFlag(SOFT_MANAGEMENT, true);
    }
    public boolean isOpenSM() {
        return readFlag(SOFT_MANAGEMENT);
    }

    private static final String HIP_MAIN = "HIP_MAIN";
    public void openHipMain() {
        writeFlag(HIP_MAIN, true);
    }
    public boolean isOpenHipMain() {
        return readFlag(HIP_MAIN);
    }

    // 微信清理
    private static final String WX_CLEAN = "WX_CLEAN";
    public void openWxClean() {
        writeFlag(WX_CLEAN, true);
    }
    public boolean isOpenWxClean() {
        return readFlag(WX_CLEAN);
    }

    // 快捷方式中心
    private static final String SHORTCUT_CENTER = "SHORTCUT_CENTER";
    public void openShortcutCenter() {
        writeFlag(SHORTCUT_CENTER, true);
    }
    public boolean isOpenShortcutCenter() {
        return readFlag(SHORTCUT_CENTER);
    }

    // 红包
    private static final String RED_PACKET = "RED_PACKET";
    public void openRedPacket() {
        writeFlag(RED_PACKET, true);
    }
    public boolean isOpenRedPacket() {
        return readFlag(RED_PACKET);
    }

    // 流量监控
    private static final String TRAFFIC_MONITOR = "TRAFFIC_MONITOR";
    public void openTrafficMonitor() {
        writeFlag(TRAFFIC_MONITOR, true);
    }
    public boolean isOpenTrafficMonitor() {
        return readFlag(TRAFFIC_MONITOR);
    }

    // 通知清理
    private static final String NOTIFICATION_CLEAN = "NOTIFICATION_CLEAN";
    public void openNotifyClean() {
        writeFlag(NOTIFICATION_CLEAN, true);
    }
    public boolean isOpenNotifyClean() {
        return readFlag(NOTIFICATION_CLEAN);
    }

    // 免费wifi
    private static final String FREE_WIFI = "FREE_WIFI";
    public void openFreeWifi() {
        writeFlag(FREE_WIFI, true);
    }
    public boolean isOpenFreeWifi() {
        return readFlag(FREE_WIFI);
    }

    // 深度清理
    private static final String DEEP_CLEAN = "DEEP_CLEAN";
    public void openDeepClean() {
        writeFlag(DEEP_CLEAN, true);
    }
    public boolean isOpenDeepClean() {
        return readFlag(DEEP_CLEAN);
    }

    // qq清理
    private static final String QQ_CLEAN = "QQ_CLEAN";
    public void openQqClean() {
        writeFlag(QQ_CLEAN, true);
    }
    public boolean isOpenQqClean() {
        return readFlag(QQ_CLEAN);
    }

    /**
     * Creates an empty file when none exists so the load below has something to read. If loading
     * fails, the stack trace is printed and the flags stay empty, which reads as all false.
     */
    private void loadConfig() {
        File configFile = new File(DirConstant.PATH_APP_FUNC_STATUS_CONFIG);

        if(!configFile.exists()) {
            FileUtil.createFile(DirConstant.PATH_APP_FUNC_STATUS_CONFIG);
        }

        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(configFile);
            properties.load(fileInputStream);

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if(fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {}
            }
        }
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, so a missing key (null)
     * and a value like "yes" both read as false.
     */
    private boolean readFlag(String key) {
        boolean result = false;
        try {
            result = Boolean.parseBoolean(properties.getProperty(key));
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Updates memory first, then writes every key held in memory to the file through
     * Properties.list, replacing the file's earlier contents. If the file cannot be opened, the
     * change stays in memory only.
     */
    private void writeFlag(String key, boolean value) {
        properties.setProperty(key, String.valueOf(value));
        PrintStream printStream = null;
        try {
            printStream = new PrintStream(DirConstant.PATH_APP_FUNC_STATUS_CONFIG);
            properties.list(printStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if(printStream != null) {
                printStream.close();
            }
        }
    }

    /**
     * Only the file is deleted; the loaded Properties keep their values, so isOpen calls on this
     * instance still report earlier flags, and the next open call writes them all back to a new
     * file.
     */
    public void reset() {
        File file = new File(DirConstant.PATH_APP_FUNC_STATUS_CONFIG);

        if(file.exists()) {
            file.delete();
        }
    }

}
