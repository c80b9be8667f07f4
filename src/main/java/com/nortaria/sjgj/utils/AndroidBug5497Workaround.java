/*
 * Sets the content view's height to the visible window area on every layout pass, so the keyboard
 * no longer covers the content. The first child of android.R.id.content is resized through its
 * FrameLayout layout params. Nothing is done while the visible bottom stays the same as last time.
 */
package com.nortaria.sjgj.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * In a full-screen or translucent-status window adjustResize does not shrink the content when the
 * keyboard opens (Android issue 5497); this resizes the content view to the visible area itself.
 */
public class AndroidBug5497Workaround {
    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        // The instance is kept alive only by the layout listener it registers on the view tree.
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // Assumes the activity has already set its content view, so a child exists.
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // Cast to FrameLayout.LayoutParams because the child sits directly inside the content
        // FrameLayout.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first layout pass always applies a height.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap of more than a quarter of the root height counts as a keyboard. With a root of
            // 1920 and a visible bottom of 1100, the gap is 820, which is more than 480, so the
            // height becomes 1100. A smaller gap, such as a navigation bar, gives the full 1920.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // the keyboard is probably showing
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Uses the bottom edge, not the height, so the area above the visible frame is counted as
        // usable.
        return r.bottom;
    }
}
