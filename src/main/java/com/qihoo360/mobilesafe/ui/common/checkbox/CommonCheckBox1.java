/*
 * Draws a check box as a generated square GradientDrawable inside an ImageView. Checked is a
 * filled square; unchecked is a white square with a 1dp border; a disabled box uses the disabled
 * colour in either form. The image is rebuilt from mChecked and isEnabled() whenever either
 * changes, and subclasses set the box side through getBoxSize().
 */
package com.qihoo360.mobilesafe.ui.common.checkbox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import com.qihoo360.mobilesafe.ui.common.utils.CommonUtils;

import module.base.R;

/**
 * Check box image. A click does not toggle it: the click listener decides the new state.
 */
public class CommonCheckBox1 extends ImageView implements Checkable {

    private boolean mChecked;

    public CommonCheckBox1(Context context) {
        this(context, null);
    }

    public CommonCheckBox1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER);
        // Draws the initial unchecked image; a subclass's getBoxSize() override is already in
        // effect here.
        refreshImage();
    }

    /**
     * Box side, dp.
     */
    protected int getBoxSize() {
        return 20;
    }

    protected Drawable getBoxDrawable(boolean checked, boolean enabled) {
        // getBoxSize() is in dp and is converted to pixels for the drawable's size.
        int size = CommonUtils.dip2px(getContext(), getBoxSize());
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        d.setSize(size, size);
        // Disabled wins over checked. For example, checked and disabled gives a square filled with
        // common_checkbox_disabled, and unchecked and disabled gives a white square bordered in
        // that colour.
        int color = !enabled ? R.color.common_checkbox_disabled
                : checked ? R.color.common_checkbox_on : R.color.common_checkbox_off;
        if (checked) {
            d.setColor(getResources().getColor(color));
        } else {
            d.setColor(getResources().getColor(R.color.White));
            d.setStroke(CommonUtils.dip2px(getContext(), 1), getResources().getColor(color));
        }
        return d;
    }

    private void refreshImage() {
        setImageDrawable(getBoxDrawable(mChecked, isEnabled()));
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change redraws; setting the same state again does nothing.
        if (mChecked != checked) {
            mChecked = checked;
            refreshImage();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redraws on every call, since the box colour depends on the enabled state.
        refreshImage();
    }
}
