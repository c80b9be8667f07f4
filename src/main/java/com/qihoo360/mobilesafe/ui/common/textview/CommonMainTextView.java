/*
 * A TextView whose every constructor ends in the same styling: a fixed text size taken from a
 * dimension resource, and a text color that is grey while disabled and dark otherwise.
 */
package com.qihoo360.mobilesafe.ui.common.textview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.qihoo360.mobilesafe.ui.common.other.Version5;

import module.base.R;

@Version5
public class CommonMainTextView extends TextView {

    public CommonMainTextView(Context context) {
        this(context, null);
    }

    public CommonMainTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonMainTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The dimension is read as whole pixels, so the size is passed in pixel units rather than
        // the default scaled unit.
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.common_font_size_d));
        
        int[] colors = new int[] {
                getResources().getColor(R.color.common_font_color_grey),
                getResources().getColor(R.color.common_font_color_dark)
        };
        // ColorStateList picks the first matching row, so the disabled row must come first; a zero
        // in a state set ends that set early, which makes the second row match any state and act
        // as the fallback.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_enabled },
                new int[] {0}
        };
        ColorStateList colorList = new ColorStateList(states, colors);
        setTextColor(colorList);
    }
}
