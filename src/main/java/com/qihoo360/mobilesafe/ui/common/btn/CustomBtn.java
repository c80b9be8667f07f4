/*
 * Ripple button with a fixed height, centered text and a fixed font size. The pixel values are
 * kept in static fields, computed on first use and then shared by every instance.
 */
package com.qihoo360.mobilesafe.ui.common.btn;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.qihoo360.mobilesafe.ui.common.other.CommonRippleButton;
import com.qihoo360.mobilesafe.ui.common.utils.CommonUIUtils;

import module.base.R;

/**
 * 自定义尺寸的按钮
 */
class CustomBtn extends CommonRippleButton {

    /**
     * Each cached value stays 0 until first computed, and 0 is the marker for "not yet computed".
     */
    private static int sHeight;

    private static float sFontSize;

    /**
     * Protected so subclasses can read the cached horizontal padding.
     */
    protected static int sPaddingLR;

    public CustomBtn(Context context) {
        super(context);
    }

    public CustomBtn(Context context, AttributeSet attrs) {
        // Passes -1 as the third argument to the ripple base, then applies the shared size
        // settings.
        super(context, attrs, -1);
        init();
    }

    private void init() {
        setFocusable(true);
        setClickable(true);
        setGravity(Gravity.CENTER);

        // 高度
        if (sHeight == 0) {
            // Converted with the first context that reaches this code, then reused by all later
            // instances.
            sHeight = CommonUIUtils.dip2px(getContext(), 44);
        }
        // Applied as a fixed height in pixels.
        setHeight(sHeight);

        // Only computed and cached here; this class does not apply it as padding.
        if (sPaddingLR == 0) {
            sPaddingLR = CommonUIUtils.dip2px(getContext(), 18);
        }
        if (sFontSize == 0) {
            sFontSize = getResources().getDimension(R.dimen.common_font_size_d);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, sFontSize);
    }
}
