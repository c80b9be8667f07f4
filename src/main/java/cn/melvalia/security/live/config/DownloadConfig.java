/*
 * Holds one global value: the absolute download folder path, which is null until LiveSdk.init
 * runs.
 */
package cn.melvalia.security.live.config;

/**
 * Where downloaded files go; set by LiveSdk.init.
 */
public class DownloadConfig {
    public static String directory;
}
