/*
 * Describes one plugin candidate and decides which of two builds wins. a(JSONObject) fills name,
 * version and path from a builtin entry and leaves n at 0, while a(File) parses the file name,
 * takes n from the file's modification time and takes path from its absolute path. c() then checks
 * that the result is usable, and a(PluginInfo) compares two infos by version and then by n. The
 * Parcelable methods carry all four fields between processes in a fixed order.
 */
package com.qihoo360.loader2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import alnezo.PluginInfoCreator;

import org.json.JSONObject;

import java.io.File;

/**
 * What is known of one plugin: c its name, n its time stamp (file time), its version and the path
 * of its file. Built from a builtin json entry or from a file "name[-version].jar|apk".
 */
public class PluginInfo implements Parcelable {
    public String c;
    public long n;
    public int version;
    public String path;

    public static final Creator<PluginInfo> CREATOR = new PluginInfoCreator();

    public PluginInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes: c, n, version, path. Changing one side alone
     * shifts every later field.
     */
    public PluginInfo(Parcel source) {
        c = source.readString();
        n = source.readLong();
        version = source.readInt();
        path = source.readString();
    }

    /** From a builtin entry: name, and optional version and path. */
    public static PluginInfo a(JSONObject desc) {
        PluginInfo info = new PluginInfo();
        // optString with no default gives an empty string when name is missing, and c() rejects an
        // empty name.
        info.c = desc.optString("name");
        info.version = desc.optInt("version", 0);
        // A missing path stays null, and c() treats a null path as no file to check.
        info.path = desc.optString("path", null);
        return info;
    }

    /** From a plugin file, or null when its name is not a plugin's. */
    public static PluginInfo a(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // dot <= 0 rejects names with no dot and names whose only dot is first, such as ".apk".
        // The extension test is case-sensitive, so "x.APK" is rejected too.
        if (dot <= 0) {
            return null;
        }
        String ext = name.substring(dot + 1);
        if (!"jar".equals(ext) && !"apk".equals(ext)) {
            return null;
        }
        PluginInfo info = new PluginInfo();
        String base = name.substring(0, dot);
        int dash = base.lastIndexOf('-');
        // The whole base is set first so that a failed parse leaves it as the name. For example,
        // "foo-bar-12.jar" gives c "foo-bar" and version 12, while "foo-bar.jar" fails on "bar"
        // and keeps c "foo-bar" with version 0. A number too large for an int also fails and keeps
        // the dash in the name.
        info.c = base;
        if (dash > 0) {
            try {
                info.version = Integer.parseInt(base.substring(dash + 1));
                info.c = base.substring(0, dash);
            } catch (NumberFormatException e) {
                // the dash belongs to the name
            }
        }
        info.n = file.lastModified();
        info.path = file.getAbsolutePath();
        return info;
    }

    /** Usable: it has a name, and its file (when it names one) is there. */
    public boolean c() {
        return !TextUtils.isEmpty(c) && (path == null || new File(path).isFile());
    }

    /** True when other is a newer build of this plugin. */
    public boolean a(PluginInfo other) {
        // Version decides first, n only breaks ties, and equal pairs give false. With this at
        // version 2 and n 100, other at version 2 and n 200 gives true, while other at version 1
        // and n 999 gives false. A builtin info keeps n at 0, so a file of the same version with
        // any later time wins.
        return other.version > version || (other.version == version && other.n > n);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(c);
        dest.writeLong(n);
        dest.writeInt(version);
        dest.writeString(path);
    }
}
