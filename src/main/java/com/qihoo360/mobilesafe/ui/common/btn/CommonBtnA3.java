/*
 * Specialises CommonBtnCheckBox for a CommonBtnA and keeps a handle to the button that
 * createButton returns, so its colour mode can still be changed later.
 */
package com.qihoo360.mobilesafe.ui.common.btn;

import android.content.Context;
import android.util.AttributeSet;

/**
 * CommonBtnA with a select-all check box on its right.
 */
public class CommonBtnA3 extends CommonBtnCheckBox<CommonBtnA> {

    // Set from createButton, which runs inside the super constructor: no initializer here.
    private CommonBtnA mBtnA;

    public CommonBtnA3(Context context) {
        super(context);
    }

    public CommonBtnA3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CommonBtnA createButton() {
        mBtnA = super.createButton();
        return mBtnA;
    }

    /**
     * CommonBtnA.MODE_BLUE or MODE_RED; the button is redrawn in the new colour.
     */
    public void setMode(int mode) {
        // The mode is set first so that the background rebuilt on the next line uses the new
        // colour.
        mBtnA.setMode(mode);
        mBtnA.refreshBackground();
    }
}
