/*
 * Styles a ripple button with a fixed background, centred text, 30dp height, 14dp side padding,
 * 8dp corner radius, and a shared font size and colour list.
 */
package com.qihoo360.mobilesafe.ui.common.btn;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.qihoo360.mobilesafe.ui.common.other.CommonRippleButton;
import com.qihoo360.mobilesafe.ui.common.utils.CommonUIUtils;

import module.base.R;

public class CommonBtn4 extends CommonRippleButton {
    
    /**
     * Static caches filled by the first instance and shared by all later ones; 0 or null means not
     * yet computed, so the values come from the first instance's context and resources.
     */
    private static float sRoundRadius;
    private static float sFontSize;
    private static int sHeight;
    private static ColorStateList sFontColor;
    protected static int sPaddingLR;
    
    public CommonBtn4(Context context){
        this(context, null);
    }
    
    public CommonBtn4(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        init();
    }

    private void init() {
        setFocusable(true);
        setClickable(true);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.common_btn_4);
        // Each value is resolved once and then reused, so later buttons skip the dp conversion and
        // resource lookup.
        if(sPaddingLR == 0) sPaddingLR = CommonUIUtils.dip2px(getContext(), 14);
        setPadding(sPaddingLR, 0, sPaddingLR, 0);
        if(sHeight == 0) sHeight = CommonUIUtils.dip2px(getContext(), 30);
        setHeight(sHeight);
        if(sFontSize == 0) sFontSize = getResources().getDimension(R.dimen.common_font_size_e);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, sFontSize);
        if(sFontColor == null) sFontColor = getResources().getColorStateList(R.drawable.common_btn_2_txt_color);
        setTextColor(sFontColor);
        if(sRoundRadius == 0) sRoundRadius = CommonUIUtils.dip2px(getContext(), 8);
        setRoundRadius(sRoundRadius);
    }
    
}
