/*
 * Builds a FileInfo from a java.io.File and, on request, leaves out hidden entries.
 */
package com.qihoo.cleandroid.sdk.filemanager;

import java.io.File;

/**
 * File facts for the file views.
 */
public final class FilemanagerUtil {

    /** Whether files whose name starts with a dot are shown. */
    public static boolean mShowDotAndHiddenFiles = true;

    private FilemanagerUtil() {
    }

    /** The file's facts, or null when it is hidden and hidden files are not shown. */
    public static FileInfo getFileInfo(File file, boolean showHidden) {
        // An entry counts as hidden when the platform says so or its name starts with a dot.
        // mShowDotAndHiddenFiles is not read here, so callers pass showHidden themselves.
        if (!showHidden && (file.isHidden() || file.getName().startsWith("."))) {
            return null;
        }
        FileInfo info = new FileInfo();
        info.fileName = file.getName();
        info.filePath = file.getAbsolutePath();
        info.isDir = file.isDirectory();
        // Directories get size 0, because File.length is unspecified for them.
        info.fileSize = info.isDir ? 0 : file.length();
        info.modifiedDate = file.lastModified();
        return info;
    }
}
