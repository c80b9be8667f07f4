/*
 * Small rounded button with white text, 12dp side padding and a 30dp minimum height. Its normal,
 * pressed and disabled looks are rounded rectangles in the common_btn_b colours, which
 * CommonBtnBase gathers into its background.
 */
package com.qihoo360.mobilesafe.ui.common.btn;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.qihoo360.mobilesafe.ui.common.utils.CommonUtils;

import module.base.R;

/**
 * 小号蓝色按钮 (the button of row B-3)
 */
public class CommonBtnB extends CommonBtnBase {

    public CommonBtnB(Context context) {
        this(context, null);
    }

    public CommonBtnB(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = CommonUtils.dip2px(context, 12);
        // Only horizontal padding is set; the height comes from the minimum height in
        // CommonBtnBase.
        setPadding(padding, 0, padding, 0);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_font_size_e));
        setTextColor(getResources().getColor(R.color.White));
    }

    @Override
    protected int getRestrictHeight() {
        // The CommonBtnBase constructor calls this and the drawable getters before this class's
        // constructor body runs. They may therefore use only the context and resources, never
        // fields of this class.
        return CommonUtils.dip2px(getContext(), 30);
    }

    @Override
    protected Drawable getNormalDrawable() {
        return CommonUtils.getRoundRectDrawable(getContext(), getResources().getColor(R.color.common_btn_b_normal));
    }

    @Override
    protected Drawable getPressedDrawable() {
        return CommonUtils.getRoundRectDrawable(getContext(), getResources().getColor(R.color.common_btn_b_pressed));
    }

    @Override
    protected Drawable getDisabledDrawable() {
        return CommonUtils.getRoundRectDrawable(getContext(), getResources().getColor(R.color.common_btn_b_disabled));
    }
}
