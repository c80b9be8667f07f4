/*
 * Holds one scan step's name, tag, state and index; after construction only state and index
 * change.
 */
package com.nortaria.sjgj.model;

/**
 * One step of the security scan list: icon, name, tag, its place in the list and its scan state.
 */
public class Protection extends StateItem {
    private int nameID;
    private String tag;
    /**
     * Changed through setState as the scan moves past the step; its values come from
     * StateItem.State.
     */
    private State state;
    /**
     * Stays 0 until setIndex is called.
     */
    private int index;

    public Protection(int iconID, int nameID, String tag, State state) {
        this.nameID = nameID;
        this.tag = tag;
        this.state = state;
    }

    public int getNameID() {
        return nameID;
    }

    public String getTag() {
        return tag;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
