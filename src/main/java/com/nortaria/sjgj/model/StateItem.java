/*
 * Carries only the State enum, which subclasses such as Protection use for their scan state.
 */
package com.nortaria.sjgj.model;

/**
 * Base of list rows that move through a scan: initial, scanning, alert, complete, done.
 */
public class StateItem {

    public enum State {
        StateInit,
        StateScan,
        StateAlert,
        StateComplete,
        StateDone
    }
}
