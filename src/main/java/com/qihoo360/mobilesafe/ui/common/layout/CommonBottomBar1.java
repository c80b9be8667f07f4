/*
 * Builds a fixed horizontal bar in code: cancel and OK buttons sharing the free width equally,
 * followed by a select-all CommonCheckBox1. The children are created once and exposed through
 * getters so callers can attach their own listeners. isChecked and setChecked only forward to the
 * check box.
 */
package com.qihoo360.mobilesafe.ui.common.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnGray;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnGreen;
import com.qihoo360.mobilesafe.ui.common.checkbox.CommonCheckBox1;
import com.qihoo360.mobilesafe.ui.common.utils.CommonUtils;

import module.base.R;

/**
 * Bottom bar: cancel button, OK button, and a select-all check box on the right. The check box
 * does not toggle itself; its click listener sets the state.
 */
public class CommonBottomBar1 extends LinearLayout {

    private final CommonBtnGray mBtnCancel;
    private final CommonBtnGreen mBtnOK;
    private final CommonCheckBox1 mCheckBox;

    public CommonBottomBar1(Context context) {
        this(context, null);
    }

    public CommonBottomBar1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.common_bottom_btn_bg);
        // The same 10dp value serves as the bar padding, the gap to the right of cancel and the
        // check box's left padding.
        int padding = CommonUtils.dip2px(context, 10);
        setPadding(padding, padding, padding, padding);

        mBtnCancel = new CommonBtnGray(context);
        // Both buttons have width 0 and weight 1, so they split what is left after the gap and the
        // check box. For example, 300px left over gives 150px each.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        lp.rightMargin = padding;
        addView(mBtnCancel, lp);

        mBtnOK = new CommonBtnGreen(context);
        addView(mBtnOK, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mCheckBox = new CommonCheckBox1(context);
        // The fixed id cb_switch lets the check box be found by id inside the bar.
        mCheckBox.setId(R.id.cb_switch);
        mCheckBox.setPadding(padding, 0, 0, 0);
        addView(mCheckBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public CommonBtnGreen getButtonOK() {
        return mBtnOK;
    }

    public CommonBtnGray getButtonCancel() {
        return mBtnCancel;
    }

    public CommonCheckBox1 getCheckBox() {
        return mCheckBox;
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    public void setChecked(boolean checked) {
        // Same as getCheckBox().setChecked; nothing is redrawn if the state is unchanged.
        mCheckBox.setChecked(checked);
    }
}
