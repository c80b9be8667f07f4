/*
 * Reads typed extras from an Intent while swallowing any Exception the read throws, including the
 * NullPointerException from a null intent, so callers get the given default or null instead of a
 * crash.
 */
package com.qihoo360.mobilesafe.ui.common.utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

public final class SecExtraUtil {
    public static int getIntExtra(Intent intent, String key, int defaultValue) {
        // The default comes back both when the key is absent and when the read throws.
        int mReturnValue = defaultValue;
        try {
            mReturnValue = intent.getIntExtra(key, defaultValue);
        } catch (Exception e) {
        }
        return mReturnValue;
    }
    public static Bundle getBundleExtra(Intent intent, String key) {
        // Object-valued getters take no default and return null for a missing key or a failed
        // read.
        Bundle mReturnValue = null;
        try {
            mReturnValue = intent.getBundleExtra(key);
        } catch (Exception e) {
        }
        return mReturnValue;
    }
    public static String getStringExtra(Intent intent, String key) {
        String mReturnValue = null;
        try {
            mReturnValue = intent.getStringExtra(key);
        } catch (Exception e) {
        }
        return mReturnValue;
    }
    public static String[] getStringArrayExtra(Intent intent, String key) {
        String[] mReturnValue = null;
        try {
            mReturnValue = intent.getStringArrayExtra(key);
        } catch (Exception e) {
        }
        return mReturnValue;
    }
    public static boolean getBooleanExtra(Intent intent, String key, boolean defaultValue) {
        boolean mReturnValue = defaultValue;
        try {
            mReturnValue = intent.getBooleanExtra(key, defaultValue);
        } catch (Exception e) {
        }
        return mReturnValue;
    }
    public static <T extends Parcelable> T getParcelableExtra(Intent intent, String key) {
        T mReturnValue = null;
        try {
            // T is inferred from the caller, so a stored Parcelable of another type raises
            // ClassCastException at the call site, outside this try.
            mReturnValue = intent.getParcelableExtra(key);
        } catch (Exception e) {
        }
        return mReturnValue;
    }
}
