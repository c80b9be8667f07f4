package com.nortaria.sjgj.ui.animators;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the one-key list: rows fade in when added and out when optimised away, and
 * the rest slide into place (the durations are set by the screen).
 */
public class OptimizationAnimator extends DefaultItemAnimator {
}
