/*
 * A LinearLayout that passes each touch event and each draw pass to a CommonRippleHelper before
 * its own handling, so the helper can paint a ripple under the layout's own drawing. While the
 * helper reports a ripple in progress, clicks go to the helper instead of the normal click path.
 */
package com.qihoo360.mobilesafe.ui.common.ripplelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class CommonRippleLinearLayout extends LinearLayout {

    private final CommonRippleHelper mRippleHelper;

    public CommonRippleLinearLayout(Context context) {
        this(context, null);
    }

    public CommonRippleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default, so without this the helper's ripple would never be
        // painted.
        setWillNotDraw(false);
        mRippleHelper = new CommonRippleHelper(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        mRippleHelper.onRippleTouch(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRippleHelper.onRippleDraw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public boolean performClick() {
        boolean isConsumed;
        // Returning true here counts the click as handled, even though the normal listener path is
        // skipped.
        if (mRippleHelper.isDrawRippleDrawing()) {
            mRippleHelper.performClick();
            isConsumed = true;
        } else {
            isConsumed = super.performClick();
        }
        return isConsumed;
    }

    /**
     * 不绘制水波纹,释放绘制资源
     */
    public void disableRipple() {
        mRippleHelper.disableRipple();
    }

    /**
     * 销毁时调用,释放绘制资源
     */
    public void releaseRipple() {
        mRippleHelper.releaseRipple();
    }
}
