/*
 * Plain event holder; which fields matter depends on type, and the rest keep their defaults.
 */
package com.nortaria.sjgj.model;

/**
 * Progress event of the security scan: type 0 a scan step (description), 1 an app (packageName),
 * 2 a file (path); count is the progress so far.
 */
public class Scan {
    public int type;
    public int description;
    public String packageName;
    public String path;
    public int count;
}
