package com.qihoo360.mobilesafe.jni.main;

/**
 * Stand-in for the Java side of the native library "mobilesafe360-jni" (number location, spam and
 * keyword lookups). Its natives are served by stubs/native/mobilesafe360jni.c, which reads a
 * small number table named by the system property "mobilesafe360.numbers".
 */
public class NativeMainJni {

    public static native byte[] spamLookup(String simHash, String number);

    public static native byte[] cityLookup(String simHash, String number);

    public static native String ypageLookup(String number, String type);

    public static native byte[] smsIsSpam(String addr, String body);

    public static native byte[] keywordLookup(String lk1, String rk1, String rk2, String rk3);

    public static native String simHash(String text);
}
