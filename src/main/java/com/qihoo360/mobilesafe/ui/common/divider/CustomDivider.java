/*
 * LinearLayout base for dividers. The orientation is passed in code or, with the XML constructor,
 * left to the attributes and LinearLayout's default.
 */
package com.qihoo360.mobilesafe.ui.common.divider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the dividers: a LinearLayout whose orientation is the divider's direction.
 */
public class CustomDivider extends LinearLayout {

    public CustomDivider(Context context) {
        // With no orientation given, the divider is horizontal.
        this(context, HORIZONTAL);
    }

    public CustomDivider(Context context, int orientation) {
        super(context);
        setOrientation(orientation);
    }

    public CustomDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
