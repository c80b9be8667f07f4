/*
 * Supplies colours to CommonBtnColorBg for a blue or red button chosen by setMode; the background
 * also has a disabled colour, and the text colour follows the enabled state.
 */
package com.qihoo360.mobilesafe.ui.common.btn;

import android.content.Context;
import android.util.AttributeSet;

import module.base.R;

/**
 * 普通按钮控件，通过设置MODE使用
 */
public class CommonBtnA extends CommonBtnColorBg {

    /**
     * 蓝色模式
     */
    public static final int MODE_BLUE = 1;
    
    /**
     * 红色模式
     */
    public static final int MODE_RED = 2;
    
    /**
     * Per-button mode; 0 (not yet set during construction) is treated as blue.
     */
    private int mMode = MODE_BLUE;
    
    public CommonBtnA(Context context) {
        super(context);
    }
    
    public CommonBtnA(Context context, AttributeSet a) {
        super(context, a);
    }

    @Override
    protected int getTextColor() {
        return isEnabled() ? getResources().getColor(R.color.common_color_btn_enable_text_color)
                : getResources().getColor(R.color.common_color_btn_disable_text_color);
    }

    @Override
    protected int getNormalColor() {
        // Normal and pressed states use the same colour; any mode other than blue or 0 gives the
        // red colour, not only MODE_RED.
        return (mMode == MODE_BLUE || mMode == 0) ? getResources().getColor(R.color.common_color_btn_enabled_blue)
                : getResources().getColor(R.color.neu_fa4619);
    }

    @Override
    protected int getPressedColor() {
        return (mMode == MODE_BLUE || mMode == 0) ? getResources().getColor(R.color.common_color_btn_enabled_blue)
                : getResources().getColor(R.color.neu_fa4619);
    }

    @Override
    protected int getDisabledColor() {
        return getResources().getColor(R.color.common_color_btn_disable);
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if(enabled) {
            setTextColor(getResources().getColor(R.color.common_color_btn_enable_text_color));
        }else {
            setTextColor(getResources().getColor(R.color.common_color_btn_disable_text_color));
        }
    }
    
    /**
     * Only stores the mode; the colour getters read it whenever they are called.
     */
    public void setMode(int mode) {
        mMode = mode;
    }

}
