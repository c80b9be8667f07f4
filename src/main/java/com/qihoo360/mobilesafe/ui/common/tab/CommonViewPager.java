/*
 * A ViewPager that catches any exception thrown while handling or intercepting a touch event, so a
 * failed event counts as not consumed instead of propagating.
 */
package com.qihoo360.mobilesafe.ui.common.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CommonViewPager extends ViewPager {

    private static final boolean DEBUG = false;
    public static final String TAG = CommonViewPager.class.getSimpleName();

    public CommonViewPager(Context context) {
        this(context, null);
    }

    public CommonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stays false if the superclass throws, so the event is reported as not handled.
        boolean result = false;
        try {
            result = super.onTouchEvent(event);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
        } catch (Exception e) {
        }
        // Reached only when the superclass threw; returning false means the pager does not
        // intercept, so the children keep receiving the gesture.
        return false;
    }
}
