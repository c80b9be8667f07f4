/*
 * Holds the ripple state for one host view, which must pass its touch events and canvas in.
 * ACTION_DOWN records the point and starts a ValueAnimator that grows the radius; each update
 * invalidates the host so that onRippleDraw paints the circle clipped to the view. The end
 * listener resets the radius and performs any click held back through performClick. After
 * releaseRipple the paint is gone, so no ripple is drawn again even if enableRipple is called.
 */
package com.qihoo360.mobilesafe.ui.common.ripplelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a growing circle from the touch point on its host view. A click that comes while the
 * circle still grows is held back and performed when it has filled the view.
 */
public class CommonRippleHelper {

    /**
     * Length of the animation in milliseconds.
     */
    private static final int DURATION = 300;
    /**
     * ARGB black with alpha 0x33, so the circle only lightly darkens what lies under it.
     */
    private static final int RIPPLE_COLOR = 0x33000000;

    private final View mView;
    private Paint mPaint;
    private ValueAnimator mAnimator;
    private float mX;
    private float mY;
    private float mRadius;
    private float mRoundRadius;
    private boolean mDisabled;
    private boolean mPendingClick;

    public CommonRippleHelper(View view) {
        mView = view;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(RIPPLE_COLOR);
    }

    public void setRoundRadius(float radius) {
        mRoundRadius = radius;
    }

    public void onRippleTouch(MotionEvent event) {
        // Nothing starts on a disabled host, after disableRipple, or after releaseRipple has
        // cleared the paint.
        if (mDisabled || mPaint == null || !mView.isEnabled()) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mX = event.getX();
                mY = event.getY();
                startRipple();
                break;
            case MotionEvent.ACTION_CANCEL:
                clearRipple();
                break;
            // ACTION_UP is ignored, so a ripple keeps growing to full size after the finger lifts.
            default:
                break;
        }
    }

    private void startRipple() {
        if (mAnimator != null) {
            // Cancelling a running ValueAnimator also calls its onAnimationEnd, so the old ripple
            // resets and any held click is performed before the new ripple starts.
            mAnimator.cancel();
        }
        // The final radius is the distance to the farthest corner, so the circle just covers the
        // view. For example, a 200×100 view touched at (50, 30) gives w 150 and h 70, and the
        // radius is sqrt(22500 + 4900) ≈ 165.5.
        float w = Math.max(mX, mView.getWidth() - mX);
        float h = Math.max(mY, mView.getHeight() - mY);
        mAnimator = ValueAnimator.ofFloat(0, (float) Math.sqrt(w * w + h * h));
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRadius = (Float) animation.getAnimatedValue();
                mView.invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRadius = 0;
                mView.invalidate();
                if (mPendingClick) {
                    mPendingClick = false;
                    mView.performClick();
                }
            }
        });
        mAnimator.start();
    }

    public void onRippleDraw(Canvas canvas) {
        // A radius of 0 means no ripple is active: before the first touch, after the animation
        // ends, or after clearRipple.
        if (mDisabled || mPaint == null || mRadius <= 0) {
            return;
        }
        // save and restoreToCount keep the clip from affecting anything drawn after the ripple.
        int count = canvas.save();
        // With a round radius set, the clip follows the rounded corners so the circle does not
        // spill past them.
        if (mRoundRadius > 0) {
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, mView.getWidth(), mView.getHeight()), mRoundRadius, mRoundRadius,
                    Path.Direction.CW);
            canvas.clipPath(path);
        } else {
            canvas.clipRect(0, 0, mView.getWidth(), mView.getHeight());
        }
        canvas.drawCircle(mX, mY, mRadius, mPaint);
        canvas.restoreToCount(count);
    }

    public boolean isDrawRippleDrawing() {
        return mAnimator != null && mAnimator.isRunning();
    }

    /**
     * Performs the click once the ripple has ended.
     */
    public void performClick() {
        // The flag is dropped if clearRipple runs first, for example on ACTION_CANCEL or
        // disableRipple.
        mPendingClick = true;
    }

    public void clearRipple() {
        // The flag is cleared before cancel, because cancel runs onAnimationEnd, which would
        // otherwise perform the held click.
        mPendingClick = false;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mRadius = 0;
        mView.invalidate();
    }

    public void disableRipple() {
        clearRipple();
        mDisabled = true;
    }

    public void enableRipple() {
        mDisabled = false;
    }

    public void releaseRipple() {
        clearRipple();
        mAnimator = null;
        mPaint = null;
    }
}
