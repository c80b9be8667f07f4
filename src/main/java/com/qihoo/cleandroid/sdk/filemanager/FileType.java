/*
 * Maps a path or file name to a type code from its extension alone and never opens the file. The
 * three File checks pass only the file's name and compare the code with a fixed value.
 */
package com.qihoo.cleandroid.sdk.filemanager;

import java.util.Locale;

/**
 * File type by name: 0 image, 1 music, 2 video, 3 apk, 4 document, 5 font, 6 archive, 7 other.
 */
public final class FileType {

    private FileType() {
    }

    public static int getFileType(String path) {
        if (path == null) {
            return 7;
        }
        // Lower-casing with a fixed locale makes "PHOTO.JPG" match "jpg" whatever the device
        // language is. The whole path is lowered, but only the part after the last dot is used.
        String name = path.toLowerCase(Locale.US);
        int dot = name.lastIndexOf('.');
        // No dot gives an empty extension, which falls to 7. For "a/b.tar.gz" only "gz" is seen,
        // giving 6. A dot in a folder name, as in "x.d/readme", yields "d/readme", which is also
        // 7.
        String ext = dot >= 0 ? name.substring(dot + 1) : "";
        switch (ext) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return 0;
            case "mp3": case "wav": case "aac": case "amr": case "ogg": case "flac": case "m4a":
                return 1;
            case "mp4": case "3gp": case "3g2": case "avi": case "mkv": case "mov": case "wmv": case "flv":
            case "rmvb": case "rm": case "ts": case "webm": case "m4v": case "mpg": case "mpeg": case "asf": case "f4v":
                return 2;
            case "apk":
                return 3;
            case "txt": case "doc": case "docx": case "pdf": case "xls": case "xlsx": case "ppt": case "pptx":
                return 4;
            case "ttf": case "otf":
                return 5;
            case "zip": case "rar": case "7z": case "tar": case "gz":
                return 6;
            default:
                return 7;
        }
    }

    /**
     * Judges by the name only, not the content; f must not be null, since getName is called on it.
     */
    public static boolean isPictureFile(java.io.File f) {
        return getFileType(f.getName()) == 0;
    }

    public static boolean isAudioFile(java.io.File f) {
        return getFileType(f.getName()) == 1;
    }

    public static boolean isVideoFile(java.io.File f) {
        return getFileType(f.getName()) == 2;
    }
}
