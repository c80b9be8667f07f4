/*
 * White variant of the color-background button. It supplies white background colors for the
 * normal, pressed and disabled states, picks the text color by enabled state at construction, and
 * sets the text color again whenever setEnabled is called.
 */
package com.qihoo360.mobilesafe.ui.common.btn;

import android.content.Context;
import android.util.AttributeSet;

import module.base.R;

/**
 * 白色按钮
 */
public class CommonBtnWhite extends CommonBtnColorBg {

    public CommonBtnWhite(Context context) {
        super(context);
    }

    public CommonBtnWhite(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取按钮字体颜色
     *
     * @return 字体颜色
     */
    @Override
    protected int getTextColor() {
        // Picks the enabled or disabled white text resource from isEnabled at the time of the
        // call.
        return isEnabled() ? getResources().getColor(R.color.btn_white_text) : getResources().getColor(R.color.btn_white_text_disabled);
    }

    /**
     * 获取按钮普通状态下的背景色
     *
     * @return 背景色
     **/
    @Override
    protected int getNormalColor() {
        return getResources().getColor(R.color.btn_bg_white_normal);
    }

    /**
     * 获取按钮按下状态下背景色
     * 状态包括：按下
     *
     * @return 背景色
     **/
    @Override
    protected int getPressedColor() {
        return getResources().getColor(R.color.btn_bg_white_pressed);
    }

    /**
     * 获取按钮禁用状态下背景色
     *
     * @return 背景色
     **/
    @Override
    protected int getDisabledColor() {
        return getResources().getColor(R.color.btn_bg_white_disabled);
    }


    @Override
    public void setEnabled(boolean b) {
        // Calls super first so the button's state changes before its text color is updated.
        super.setEnabled(b);
        if (b) {
            setTextColor(getResources().getColor(R.color.btn_white_text));
        } else {
            setTextColor(getResources().getColor(R.color.btn_white_text));
        }
    }
}
