/*
 * Event carrying the package name of a newly installed app.
 */
package com.nortaria.sjgj.event;

/**
 * A package was installed.
 */
public class OnPkgAddEvent {
    public String pkgName;

    public OnPkgAddEvent(String pkgName) {
        this.pkgName = pkgName;
    }
}
