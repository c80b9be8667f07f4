/*
 * Animates the frame's own alpha, so the frame and all its children fade together. The animator is
 * made anew on each start and is cancelled on stop or when the view is detached.
 */
package com.nortaria.sjgj.ui.shimmer;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose content shimmers (a slow alpha pulse) while the animation runs.
 */
public class ShimmerFrameLayout extends FrameLayout {
    private ObjectAnimator mAnimator;

    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startShimmerAnimation() {
        // A repeat call while the animation is running does nothing, so no second animator is
        // stacked on the view.
        if (mAnimator != null && mAnimator.isStarted()) {
            return;
        }
        mAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.6f);
        // Each fade takes 1000 ms and REVERSE plays it back, so one full dim-and-brighten cycle
        // takes 2 s and repeats until stopped.
        mAnimator.setDuration(1000);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.start();
    }

    public void stopShimmerAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Alpha goes back to fully opaque, because a cancel can stop mid-fade, for example at 0.8.
        setAlpha(1f);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite animator so it does not keep running for a view that is off screen.
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }
}
