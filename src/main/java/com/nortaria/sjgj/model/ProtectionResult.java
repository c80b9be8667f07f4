/*
 * Immutable, serializable value for one threat. equals and hashCode compare all three fields, so
 * equal threats collapse in sets and in list lookups that rely on equals.
 */
package com.nortaria.sjgj.model;

import java.io.Serializable;

/**
 * A threat found by the scan: its virus type and either the file or the installed package.
 */
public class ProtectionResult implements Serializable {
    /**
     * A fixed version id keeps earlier serialized results readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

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

    /** Same threat: the scan and the saved results list each one once. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProtectionResult)) {
            return false;
        }
        ProtectionResult r = (ProtectionResult) o;
        // Objects.equals counts two nulls as equal, so an app threat with no file path matches
        // another of the same type and package.
        return type == r.type && java.util.Objects.equals(filePath, r.filePath)
                && java.util.Objects.equals(packageName, r.packageName);
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so equal results hash alike.
        return java.util.Objects.hash(type, filePath, packageName);
    }
}
