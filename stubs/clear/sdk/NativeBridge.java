package clear.sdk;

import android.content.Context;

/**
 * Stand-in for the clear SDK's JNI bridge (the native rule-database and compressor library, which
 * is absent). The library is never loaded: isLoaded/isAvailable report false, so the rule-db
 * cache and the compressor are skipped by their callers; the methods behind that check open,
 * read and decode nothing (the rule records are hidden data: decryptIds decodes nothing).
 */
public final class NativeBridge {

    private NativeBridge() {
    }

    /** Would load the library; there is none to load. */
    public static void init(Context context) {
    }

    public static boolean isLoaded() {
        return false;
    }

    public static boolean isAvailable() {
        return false;
    }

    public static boolean isAvailable(Context context) {
        return false;
    }

    public static boolean createCache(String path, byte[] header) {
        return false;
    }

    /** 0: no cache opened. */
    public static int open(String path) {
        return 0;
    }

    public static boolean save(int handle, String path) {
        return false;
    }

    public static void close(int handle) {
    }

    public static void pause(int handle) {
    }

    public static void resume(int handle) {
    }

    public static boolean needsChecking(int handle) {
        return false;
    }

    public static byte[] decryptIds(int handle, byte[] hashes) {
        return null;
    }

    public static byte[] readIdsFor(int handle, String tag) {
        return null;
    }

    public static byte[] readIds(int handle) {
        return null;
    }

    public static byte[] readRecord(int handle, int id) {
        return null;
    }

    public static byte[] readNames(int handle) {
        return null;
    }

    public static byte[] readCountFor(int handle, String name) {
        return null;
    }

    public static long getUpdateTime(int handle) {
        return 0;
    }

    public static void clearCache(int handle) {
    }

    public static void writeRecord(int handle, int id, byte[] record) {
    }

    public static long getCacheSize(int handle) {
        return 0;
    }

    public static void writeNames(int handle, byte[] names) {
    }

    public static void writeCount(int handle, String name, byte[] count) {
    }

    public static byte[] compress(byte[] input, int offset, int length, boolean limit) {
        return null;
    }

    public static byte[] decompress(byte[] input, int offset, int length, int outLength, boolean limit) {
        return null;
    }
}
