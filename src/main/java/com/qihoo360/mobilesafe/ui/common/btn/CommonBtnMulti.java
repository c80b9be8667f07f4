/*
 * Ripple button whose colours follow a single state value. updateButtonState builds a background
 * of flat rectangles and a matching text colour list: green for STATE_GREEN and grey for any other
 * value. The constructor starts it green with a 44dp minimum height, and setRipperMode switches
 * the inherited ripple helper on or off.
 */
package com.qihoo360.mobilesafe.ui.common.btn;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.qihoo360.mobilesafe.ui.common.other.CommonRippleButton;
import com.qihoo360.mobilesafe.ui.common.utils.CommonUtils;

import module.base.R;

/**
 * Bottom button with two looks: state 0 grey (secondary, e.g. "stop scan"), state 1 green
 * (primary, e.g. "clean"). Ripper mode turns the touch ripple on or off.
 */
public class CommonBtnMulti extends CommonRippleButton {

    public static final int STATE_GRAY = 0;
    public static final int STATE_GREEN = 1;

    /**
     * -1 matches no state, so the first updateButtonState call from the constructor is never
     * skipped.
     */
    private int mState = -1;

    public CommonBtnMulti(Context context) {
        this(context, null);
    }

    public CommonBtnMulti(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinHeight(CommonUtils.dip2px(context, 44));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_font_size_d));
        updateButtonState(STATE_GREEN);
    }

    public void setRipperMode(boolean on) {
        if (on) {
            mRippleHelper.enableRipple();
        } else {
            // disableRipple also clears a running ripple and drops any click held back by it.
            mRippleHelper.disableRipple();
        }
    }

    public void updateButtonState(int state) {
        // Calling again with the current state does nothing, so nothing is rebuilt on repeated
        // calls.
        if (state == mState) {
            return;
        }
        mState = state;
        // Any value other than STATE_GREEN, for example 5, gets the grey look.
        boolean green = state == STATE_GREEN;
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[] {-android.R.attr.state_enabled}, CommonUtils.getRectDrawable(getContext(),
                getResources().getColor(green ? R.color.btn_bg_green_disabled : R.color.btn_bg_gray_disabled)));
        bg.addState(new int[] {android.R.attr.state_pressed}, CommonUtils.getRectDrawable(getContext(),
                getResources().getColor(green ? R.color.btn_bg_green_pressed : R.color.btn_bg_gray_pressed)));
        bg.addState(new int[] {}, CommonUtils.getRectDrawable(getContext(),
                getResources().getColor(green ? R.color.btn_bg_green_normal : R.color.btn_bg_gray_normal)));
        setBackgroundDrawable(bg);
        int text = getResources().getColor(green ? R.color.btn_green_text : R.color.btn_gray_text);
        // Green keeps the same text colour when disabled; only grey switches to its own disabled
        // text colour.
        int disabledText = green ? text : getResources().getColor(R.color.btn_gray_text_disabled);
        // The disabled spec comes before the empty catch-all so that it wins while the button is
        // disabled.
        setTextColor(new ColorStateList(new int[][] {{-android.R.attr.state_enabled}, {}},
                new int[] {disabledText, text}));
    }
}
