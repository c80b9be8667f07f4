/*
 * Read by RocketManager.showStatus, which puts status and button into the panel and passes tag to
 * openSuggestion when the button is clicked.
 */
package com.nortaria.sjgj.model;

/**
 * A suggestion shown on the rocket panel: its text, its button's text and the tag of the screen
 * the button opens.
 */
public class RocketStats {
    public String status;
    public String button;
    public String tag;

    public RocketStats() {
    }

    public RocketStats(String status, String button, String tag) {
        this.status = status;
        this.button = button;
        this.tag = tag;
    }
}
