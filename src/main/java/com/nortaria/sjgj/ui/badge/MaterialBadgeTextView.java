/*
 * A small white 9sp label on a rounded background, shown or hidden as a badge. The constructor
 * fixes its look once; setHighLightMode gives it an 8dp minimum size and shows it, and
 * clearHighLightMode hides it with GONE so it takes no layout space.
 */
package com.nortaria.sjgj.ui.badge;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import module.base.R;

/**
 * Badge text ("NEW", a count) on a red pill. Highlight mode shows the badge; clearing it hides
 * the badge. A badge without text is a dot.
 */
public class MaterialBadgeTextView extends AppCompatTextView {

    public MaterialBadgeTextView(Context context) {
        this(context, null);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.White));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        // dp to px, rounded to the nearest pixel: at density 2, 4*2+0.5=8.5 casts to 8 px.
        int padding = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, 0, padding, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(getResources().getColor(R.color.common_badge_bg));
        // A 100dp radius is far above the badge height, so the ends come out fully round.
        bg.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackgroundDrawable(bg);
    }

    public void setHighLightMode() {
        setHighLightMode(true);
    }

    public void setHighLightMode(boolean highLight) {
        if (!highLight) {
            clearHighLightMode();
            return;
        }
        // The minimum size keeps a badge with no text at least dot-sized: density 3 gives 24 px.
        int dot = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
        setMinWidth(dot);
        setMinHeight(dot);
        setVisibility(VISIBLE);
    }

    public void clearHighLightMode() {
        setVisibility(GONE);
    }
}
