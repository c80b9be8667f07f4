/*
 * Builds the title bar in code as one Toolbar inside a frame, sized and coloured from the current
 * theme and exposed by getToolbar for the screen to install.
 */
package com.nortaria.sjgj.base.view;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * The title bar a BaseActivity puts above its content: a frame holding one Toolbar, which the
 * screen passes to setSupportActionBar.
 */
public class BaseToolbar extends FrameLayout {

    private Toolbar mToolbar;

    public BaseToolbar(Context context) {
        super(context);
        mToolbar = new Toolbar(context);
        TypedValue tv = new TypedValue();
        int height = LayoutParams.WRAP_CONTENT;
        // The height comes from the theme's action bar size, converted to pixels; without that
        // attribute the bar wraps its content.
        if (context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.actionBarSize, tv, true)) {
            height = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        // The same TypedValue is reused, and the background is set only when the theme defines a
        // primary colour.
        if (context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, tv, true)) {
            mToolbar.setBackgroundColor(tv.data);
        }
        addView(mToolbar, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }
}
