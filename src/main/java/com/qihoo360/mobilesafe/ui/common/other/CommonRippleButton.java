/*
 * Button that forwards its touches and drawing to a CommonRippleHelper and lets the helper hold
 * back a click while a ripple is still growing.
 */
package com.qihoo360.mobilesafe.ui.common.other;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.qihoo360.mobilesafe.ui.common.ripplelayout.CommonRippleHelper;

/**
 * Button that draws a ripple from the touch point (see CommonRippleHelper).
 */
public class CommonRippleButton extends Button {

    protected final CommonRippleHelper mRippleHelper;

    public CommonRippleButton(Context context) {
        this(context, null);
    }

    public CommonRippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRippleHelper = new CommonRippleHelper(this);
    }

    public CommonRippleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRippleHelper = new CommonRippleHelper(this);
    }

    public void setRoundRadius(float radius) {
        mRippleHelper.setRoundRadius(radius);
        // Redraws at once so the ripple clip uses the new corner radius.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper sees the event before the button's own handling, so the ripple starts on
        // ACTION_DOWN. The value returned is still the button's.
        mRippleHelper.onRippleTouch(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the text, so the ripple lies over all of the button's content.
        mRippleHelper.onRippleDraw(canvas);
    }

    @Override
    public boolean performClick() {
        // While the ripple grows the click is only flagged. The helper calls performClick again
        // when the animation ends, and the click listener runs then.
        if (mRippleHelper.isDrawRippleDrawing()) {
            mRippleHelper.performClick();
            return true;
        }
        return super.performClick();
    }
}
