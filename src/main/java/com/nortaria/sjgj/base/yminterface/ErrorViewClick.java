/*
 * A one-method callback that a screen implements to react when the error panel's button is tapped.
 */
package com.nortaria.sjgj.base.yminterface;

import android.view.View;

/**
 * Click on the button of an error panel (e.g. "load again").
 */
public interface ErrorViewClick {
    void onClick(View view);
}
