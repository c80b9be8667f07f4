/*
 * Plain mutable holder for a tag: display name, icon id and an int type code, all public.
 */
package com.nortaria.sjgj.harassintercep.model;

/** A tag a number can be marked with. */
public class CallTagInfo {
    public String name;
    public int iconId;
    public int type;

    public CallTagInfo() {
    }

    public CallTagInfo(String name, int iconId, int type) {
        this.name = name;
        this.iconId = iconId;
        this.type = type;
    }
}
