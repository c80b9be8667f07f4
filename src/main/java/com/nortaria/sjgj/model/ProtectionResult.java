package com.nortaria.sjgj.model;

/**
 * A threat found by the scan: its virus type and either the file or the installed package.
 */
public class ProtectionResult {
    private int type;
    private String filePath;
    private String packageName;

    public ProtectionResult(int type, String filePath, String packageName) {
        this.type = type;
        this.filePath = filePath;
        this.packageName = packageName;
    }

    public int getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getPackageName() {
        return packageName;
    }
}
