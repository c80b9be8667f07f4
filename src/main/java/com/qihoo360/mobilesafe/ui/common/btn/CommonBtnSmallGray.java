/*
 * Small rounded grey button with grey text, 12dp side padding and a 30dp minimum height. Its
 * normal, pressed and disabled looks are rounded rectangles in the btn_bg_gray colours, the same
 * ones CommonBtnMulti uses for its grey state.
 */
package com.qihoo360.mobilesafe.ui.common.btn;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.qihoo360.mobilesafe.ui.common.utils.CommonUtils;

import module.base.R;

/**
 * 小号灰色按钮
 */
public class CommonBtnSmallGray extends CommonBtnBase {

    public CommonBtnSmallGray(Context context) {
        this(context, null);
    }

    public CommonBtnSmallGray(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = CommonUtils.dip2px(context, 12);
        setPadding(padding, 0, padding, 0);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_font_size_e));
        // The text colour is a single plain colour, so only the background changes when the button
        // is disabled.
        setTextColor(getResources().getColor(R.color.btn_gray_text));
    }

    @Override
    protected int getRestrictHeight() {
        // This and the three drawable getters run inside the CommonBtnBase constructor, so none of
        // them may rely on fields of this class.
        return CommonUtils.dip2px(getContext(), 30);
    }

    @Override
    protected Drawable getNormalDrawable() {
        return CommonUtils.getRoundRectDrawable(getContext(), getResources().getColor(R.color.btn_bg_gray_normal));
    }

    @Override
    protected Drawable getPressedDrawable() {
        return CommonUtils.getRoundRectDrawable(getContext(), getResources().getColor(R.color.btn_bg_gray_pressed));
    }

    @Override
    protected Drawable getDisabledDrawable() {
        return CommonUtils.getRoundRectDrawable(getContext(), getResources().getColor(R.color.btn_bg_gray_disabled));
    }
}
