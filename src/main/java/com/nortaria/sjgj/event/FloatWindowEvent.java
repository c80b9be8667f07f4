/*
 * Event whose action string tells listeners whether to open or close the floating ball.
 */
package com.nortaria.sjgj.event;

/**
 * Opens ("com.nortaria.sjgj.floatwindow.open.action") or closes
 * ("com.nortaria.sjgj.floatwindow.close.action") the floating ball.
 */
public class FloatWindowEvent {
    public String action;

    public FloatWindowEvent(String action) {
        this.action = action;
    }
}
