/*
 * A static final false constant lets if (DEBUG) blocks be compiled out.
 */
package com.qihoo.cleandroid.sdk.main;

/**
 * Build switches of the clear SDK's screen code.
 */
public class ClearSDKEnv {

    public static final boolean DEBUG = false;
}
