/*
 * Plain holder of one file's name, absolute path, size, directory flag, modification time and
 * MediaStore id.
 */
package com.qihoo.cleandroid.sdk.filemanager;

/**
 * A file as the file views show it.
 */
public class FileInfo {
    public String fileName;
    public String filePath;
    public long fileSize;
    public boolean isDir;
    public long modifiedDate;
    /** MediaStore id, 0 when unknown. */
    public long dbId;
}
