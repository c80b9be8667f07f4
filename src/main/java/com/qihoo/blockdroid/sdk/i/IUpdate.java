/*
 * Controls data updates: a manual run that returns an int, a stop, and getter/setter pairs for the
 * auto-update switch, its interval and the Wi-Fi-only setting.
 */
package com.qihoo.blockdroid.sdk.i;

public interface IUpdate {
    int doUpdate();

    void stopUpdate();

    void setAutoUpdate(boolean autoUpdate);

    boolean isAutoUpdate();

    void setAutoUpdateInterval(long autoUpdateInterval);

    long getAutoUpdateInterval();

    void setUpdateOnlyByWifi(boolean updateOnlyByWifi);

    boolean isUpdateOnlyByWifi();
}
