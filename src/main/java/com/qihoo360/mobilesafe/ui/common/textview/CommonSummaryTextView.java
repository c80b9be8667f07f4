/*
 * Summary text view that sets its size from a dimension resource and uses a two-entry colour list:
 * grey when disabled, the summary colour in every other state.
 */
package com.qihoo360.mobilesafe.ui.common.textview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import module.base.R;

/**
 * Summary line under a CommonMainTextView: smaller and lighter.
 */
public class CommonSummaryTextView extends TextView {

    public CommonSummaryTextView(Context context) {
        this(context, null);
    }

    public CommonSummaryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size uses COMPLEX_UNIT_PX because getDimensionPixelSize has already converted the
        // dimension to pixels. The default sp unit would scale it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_font_size_f));
        // ColorStateList takes the first entry that matches, so the disabled spec must come first.
        // The {0} spec then matches every remaining state.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_enabled },
                new int[] {0}
        };
        int[] colors = new int[] {
                getResources().getColor(R.color.common_color_bg_grey2),
                getResources().getColor(R.color.common_font_color_summary)
        };
        setTextColor(new ColorStateList(states, colors));
    }
}
