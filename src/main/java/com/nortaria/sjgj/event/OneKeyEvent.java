/*
 * Event carrying the one-key result Intent, read for its score and items extras.
 */
package com.nortaria.sjgj.event;

import android.content.Intent;

/**
 * One-key optimise finished: data holds "score" and "items", as in the screen's result.
 */
public class OneKeyEvent {
    public Intent data;
}
