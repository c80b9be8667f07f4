/*
 * Plain record of one listed entry. The type code decides isDirectory and isFile, and any value
 * other than 1 or 2 makes both false.
 */
package com.qihoo.cleandroid.sdk.i;

/**
 * One directory entry as the file lister reports it.
 */
public class JniFileInfo {

    public String mName;
    public long mLength;
    public long mTime;
    /** 1: file, 2: directory. */
    public int mType;

    public boolean isDirectory() {
        return mType == 2;
    }

    public boolean isFile() {
        return mType == 1;
    }
}
