/*
 * Two getters: the version as text and as an int code.
 */
package com.qihoo.nettraffic.info;

/**
 * Supplies the version VersionInfo reports.
 */
public interface VersionProvider {
    String getVersionName();

    int getVersionCode();
}
