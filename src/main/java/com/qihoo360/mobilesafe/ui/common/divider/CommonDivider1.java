/*
 * Draws a one-line divider as the single child of a CustomDivider container. Each constructor lets
 * the superclass set the orientation and then builds the line. The line runs along the orientation
 * axis, and its thickness comes from a dimension resource.
 */
package com.qihoo360.mobilesafe.ui.common.divider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import module.base.R;

/**
 * Divider
 */
public class CommonDivider1 extends CustomDivider {
    /**
     * @see CustomDivider
     */
    public CommonDivider1(Context context) {
        super(context);

        refreshView();
    }

    /**
     * @see CustomDivider
     */
    public CommonDivider1(Context context, int orientation) {
        super(context, orientation);

        refreshView();
    }

    /**
     * @see CustomDivider
     */
    public CommonDivider1(Context context, AttributeSet attrs) {
        super(context, attrs);

        refreshView();
    }

    /**
     * 刷新显示
     */
    protected void refreshView() {
        // Removing existing children first means repeated calls leave exactly one line instead of
        // stacking copies.
        removeAllViews();
        LayoutParams params = null;

        int orientation = getOrientation();
        // Truncated to int. For example, 1.5 px becomes 1 px.
        int dividerWidth = (int) getResources().getDimension(R.dimen.common_divider_width);
        // In a HORIZONTAL container the line spans the full width and is dividerWidth tall. In a
        // VERTICAL container it is dividerWidth wide and spans the full height.
        if (orientation == HORIZONTAL) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, dividerWidth);

        } else if (orientation == VERTICAL) {
            params = new LayoutParams(dividerWidth, LayoutParams.MATCH_PARENT);
        }
        View view = new View(getContext());
        view.setBackgroundColor(getResources().getColor(R.color.common_color_bg_grey2));
        view.setLayoutParams(params);
        addView(view);
    }
}
