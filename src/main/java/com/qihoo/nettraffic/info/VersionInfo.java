/*
 * Answers the version name and code from a static delegate, falling back to "1.1.1" and 1 whenever
 * the delegate is null.
 */
package com.qihoo.nettraffic.info;

/**
 * 版本信息，未设置代理时返回默认值
 */
public class VersionInfo {
    // 代理
    private static VersionProvider delegate;

    /**
     * 版本名称
     */
    public static String getVersionName() {
        return delegate != null
             ? delegate.getVersionName()
             : "1.1.1";
    }

    /**
     * 版本号
     */
    public static int getVersionCode() {
        return delegate != null
             ? delegate.getVersionCode()
             : 1;
    }
}
