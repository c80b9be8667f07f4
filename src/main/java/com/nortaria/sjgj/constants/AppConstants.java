/*
 * Holds mutable static strings that stay null until set at run time, plus fixed numbers. 100 MiB
 * is 104,857,600 bytes and DAY is 86,400,000 ms, so the three age limits are 7, 90 and 30 of those
 * days.
 */
package com.nortaria.sjgj.constants;

/**
 * App-wide constants. The keys and auth codes start null and are filled by JNIUtil from the
 * native library at start.
 */
public class AppConstants {
    public static String APPID;
    public static String AES_KEY;
    public static String AES_IV;
    public static String MD5;
    public static String CLEAR_SDK_AUTH_CODE;
    public static String HIP_SDK_AUTH_CODE;
    public static String UMENG_APP_KEY;

    // 微信缓存超过此大小(字节)时提醒清理: 100M
    public static final long WX_MAX_SIZE_ALERT = 100L * 1024 * 1024;

    private static final long DAY = 24L * 60 * 60 * 1000;
    // 只统计早于这些时长(毫秒)的微信视频(一周)/图片(三个月)/语音(一个月)
    public static final long VIDEO_DATE = 7 * DAY;
    public static final long PIC_DATE = 90 * DAY;
    public static final long AUDIO_DATE = 30 * DAY;
}
