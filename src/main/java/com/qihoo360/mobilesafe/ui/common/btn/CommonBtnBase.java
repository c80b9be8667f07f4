/*
 * Template for the common buttons. The base constructor centres the text, applies the subclass's
 * minimum height and builds a StateListDrawable background from the three drawables the subclass
 * supplies. Those subclass overrides therefore run during construction.
 */
package com.qihoo360.mobilesafe.ui.common.btn;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * 按钮基类: background is a state list built from the subclass's normal, pressed and disabled
 * drawables; height is at least getRestrictHeight().
 */
abstract class CommonBtnBase extends Button {

    public CommonBtnBase(Context context) {
        this(context, null);
    }

    public CommonBtnBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinHeight(getRestrictHeight());
        setMinimumHeight(getRestrictHeight());
        refreshBackground();
    }

    /**
     * Rebuilds the background from the state drawables, e.g. after their colours changed.
     */
    void refreshBackground() {
        StateListDrawable bg = new StateListDrawable();
        // A StateListDrawable uses the first entry that matches. Disabled comes first, so a
        // disabled button never shows as pressed, and the empty set comes last as the catch-all.
        // Focus shares the pressed look.
        bg.addState(new int[] {-android.R.attr.state_enabled}, getDisabledDrawable());
        bg.addState(new int[] {android.R.attr.state_pressed}, getPressedDrawable());
        bg.addState(new int[] {android.R.attr.state_focused}, getPressedDrawable());
        bg.addState(new int[] {}, getNormalDrawable());
        setBackgroundDrawable(bg);
    }

    /**
     * 最小高度, px
     */
    protected abstract int getRestrictHeight();

    protected abstract android.graphics.drawable.Drawable getNormalDrawable();

    protected abstract android.graphics.drawable.Drawable getPressedDrawable();

    protected abstract android.graphics.drawable.Drawable getDisabledDrawable();
}
