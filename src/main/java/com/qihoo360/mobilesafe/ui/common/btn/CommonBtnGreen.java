/*
 * Green variant of the color-background button. It supplies green background colors for the
 * normal, pressed and disabled states. Its text color comes from resources at construction and is
 * set again on every enable change.
 */
package com.qihoo360.mobilesafe.ui.common.btn;

import android.content.Context;
import android.util.AttributeSet;

import module.base.R;

/**
 * 绿色按钮
 */
public class CommonBtnGreen extends CommonBtnColorBg {

    public CommonBtnGreen(Context context) {
        super(context);
    }

    public CommonBtnGreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取按钮字体颜色
     *
     * @return 字体颜色
     */
    @Override
    protected int getTextColor() {
        // Chooses between the enabled and disabled green text resources using isEnabled, read when
        // the method is called.
        return isEnabled() ? getResources().getColor(R.color.btn_green_text) : getResources().getColor(R.color.btn_green_text_disabled);
    }

    /**
     * 获取按钮普通状态下的背景色
     *
     * @return 背景色
     **/
    @Override
    protected int getNormalColor() {
        return getResources().getColor(R.color.btn_bg_green_normal);
    }

    /**
     * 获取按钮按下状态下背景色
     * 状态包括：按下
     *
     * @return 背景色
     **/
    @Override
    protected int getPressedColor() {
        return getResources().getColor(R.color.btn_bg_green_pressed);
    }

    /**
     * 获取按钮禁用状态下背景色
     *
     * @return 背景色
     **/
    @Override
    protected int getDisabledColor() {
        return getResources().getColor(R.color.btn_bg_green_disabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The enabled state is applied through super before the text color is chosen from the new
        // value.
        super.setEnabled(enabled);
        if (enabled) {
            // After construction, later enable changes use these two colors rather than the ones
            // from getTextColor.
            setTextColor(getResources().getColor(R.color.White));
        } else {
            setTextColor(getResources().getColor(R.color.neu_333333));
        }
    }

}
