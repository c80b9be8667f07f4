/*
 * Builds a group header on a RelativeLayout. It shows the left text, and in the right-hand slot
 * either a text link or a CommonCheckBox1, both GONE until setRightText or setAllSelected picks
 * one. mRightVisible decides whether the chosen view is shown, and a single listener set through
 * setRightOnclickListener serves both. The constructor leaves the link enabled and green.
 */
package com.qihoo360.mobilesafe.ui.common.row;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.mobilesafe.ui.common.checkbox.CommonCheckBox1;
import com.qihoo360.mobilesafe.ui.common.utils.CommonUtils;

import module.base.R;

/**
 * Group title: text on the left; on the right either a text link (setRightText) or a select-all
 * check box (setAllSelected). The right click listener serves both.
 */
public class CommonGroupTitleRow1 extends RelativeLayout {

    private final TextView mLeftText;
    private final TextView mRightText;
    private final CommonCheckBox1 mCheckBox;
    /**
     * Applied as top padding by setTopMargin, not as a layout margin.
     */
    private final int mTopMargin;
    /**
     * While false, setRightText and setAllSelected still update the content but keep both views
     * GONE.
     */
    private boolean mRightVisible = true;

    public CommonGroupTitleRow1(Context context) {
        this(context, null);
    }

    public CommonGroupTitleRow1(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = CommonUtils.dip2px(context, 15);
        mTopMargin = CommonUtils.dip2px(context, 8);
        setMinimumHeight(CommonUtils.dip2px(context, 40));
        setPadding(padding, 0, padding, 0);
        setBackgroundResource(R.color.White);

        mLeftText = new TextView(context);
        mLeftText.setTextColor(getResources().getColor(R.color.common_font_color_dark));
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_font_size_e));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_VERTICAL);
        addView(mLeftText, lp);

        mRightText = new TextView(context);
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_font_size_e));
        mRightText.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The link and the check box share the same place at the right; each setter hides the
        // other, so at most one of them is visible.
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(mRightText, lp);

        mCheckBox = new CommonCheckBox1(context);
        mCheckBox.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(mCheckBox, lp);
        // Sets the link's initial enabled state and green colour.
        setRightTextClickable(true);
    }

    public void setLeftText(CharSequence text) {
        mLeftText.setText(text);
    }

    public void setRightText(CharSequence text) {
        mRightText.setText(text);
        mCheckBox.setVisibility(GONE);
        mRightText.setVisibility(mRightVisible ? VISIBLE : GONE);
    }

    public void setAllSelected(boolean selected) {
        mCheckBox.setChecked(selected);
        mRightText.setVisibility(GONE);
        mCheckBox.setVisibility(mRightVisible ? VISIBLE : GONE);
    }

    public void setRightVisible(boolean visible) {
        mRightVisible = visible;
        // Turning it back on shows nothing by itself; the next setRightText or setAllSelected
        // makes its view visible.
        if (!visible) {
            mRightText.setVisibility(GONE);
            mCheckBox.setVisibility(GONE);
        }
    }

    public void setRightOnclickListener(OnClickListener l) {
        mRightText.setOnClickListener(l);
        mCheckBox.setOnClickListener(l);
    }

    /**
     * A link that can't be clicked is drawn grey.
     */
    public void setRightTextClickable(boolean clickable) {
        // Disabled and not clickable together, so a grey link takes no clicks.
        mRightText.setEnabled(clickable);
        mRightText.setClickable(clickable);
        mRightText.setTextColor(getResources().getColor(clickable ? R.color.btn_bg_green_normal : R.color.common_font_color_grey));
    }

    /**
     * true: a gap above the row, to part it from the group before.
     */
    public void setTopMargin(boolean margin) {
        setPadding(getPaddingLeft(), margin ? mTopMargin : 0, getPaddingRight(), getPaddingBottom());
    }
}
