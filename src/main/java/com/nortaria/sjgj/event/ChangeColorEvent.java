/*
 * Event carrying the new colour value of the health score state.
 */
package com.nortaria.sjgj.event;

/**
 * The state colour of the health score changed.
 */
public class ChangeColorEvent {
    public int color;
}
