/*
 * Hands out the cleaning module. The authorization code is checked with LicenseChecker first. Then
 * the shared ClearCore is created once, and the AppEnvironment singleton is filled with the
 * caller's context and function manager and returned as the IClearModule. Each call overwrites
 * those fields and the specialHost flag.
 */
package com.qihoo360.plugin.clear;

import android.content.Context;

import clear.sdk.ClearCore;
import clear.sdk.ClearCoreFactory;
import clear.sdk.AppLabels;
import clear.sdk.AppEnvironment;
import clear.sdk.LicenseChecker;

import com.qihoo.cleandroid.sdk.i.IClearModule;
import com.qihoo.cleandroid.sdk.i.IFunctionManager;

/**
 * 获得清理“模块接口”的入口类。
 */
public class Entry {

    public static final int SDK_VERSION_CODE = 14;
    public static final String SDK_VERSION_NAME = "6.1.4";

    private static final boolean DEBUG = false;
    private static final String TAG = Entry.class.getSimpleName();

    /**
     * 调用入口
     *
     * @param context 上下文
     * @param functionManager 工具箱公开的接口
     * @param authCode 授权码
     * @return 清理模块接口
     * @throws SecurityException 授权码不合法或已过期
     */
    public static IClearModule getModule(Context context, IFunctionManager functionManager, String authCode) {

        // 首先校验授权码
        // 校验结果，0：授权码不合法；2：授权码过期
        int checkResult = LicenseChecker.check(context, authCode);
        // Only results 0 and 2 reject the code; any other value lets the call go on.
        if (0 == checkResult) {
            throw new SecurityException("clear_sdk authorization code error, please set right authorization code");
        } else if (2 == checkResult) {
            throw new SecurityException("clear_sdk authorization code out of date ");
        }

        // Created only on the first call; later calls reuse it even when they pass a different
        // context.
        if (ClearCore.instance == null) {
            ClearCore.instance = ClearCoreFactory.create(context);
        }
        // The returned module is this one singleton, so the most recent caller's context and
        // functionManager replace any earlier ones.
        AppEnvironment env = AppEnvironment.getInstance();
        env.context = context;
        env.functionManager = functionManager;

        // Recomputed on every call from this package's label (getLabel gives the label text).
        AppEnvironment.specialHost = String.valueOf(AppLabels.getLabel(context.getPackageName(), context.getPackageManager())).length() == 6;

        return env;
    }

}
