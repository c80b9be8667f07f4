package com.qihoo.cleandroid.sdk.i;

/**
 * The clear module handed out by Entry.getModule.
 */
public interface IClearModule {

    /**
     * Sets an SDK option, e.g. ("delete_all", "1").
     */
    void setOption(String key, String value);
}
