/*
 * Same check box as CommonCheckBox1 but with a 16dp box instead of 20dp; all drawing and state
 * handling are inherited.
 */
package com.qihoo360.mobilesafe.ui.common.checkbox;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The smaller check box drawn on thumbnails.
 */
public class CommonCheckBox2 extends CommonCheckBox1 {

    public CommonCheckBox2(Context context) {
        this(context, null);
    }

    public CommonCheckBox2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getBoxSize() {
        return 16;
    }
}
