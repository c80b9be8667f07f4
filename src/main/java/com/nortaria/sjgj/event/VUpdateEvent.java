/*
 * Event posted once a virus-database update ends, carrying its version string.
 */
package com.nortaria.sjgj.event;

/**
 * A virus-database update has ended; version is the installed version, empty when it failed.
 */
public class VUpdateEvent {
    public String version;

    public VUpdateEvent(String version) {
        this.version = version;
    }
}
