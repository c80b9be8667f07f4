/*
 * Draws three translucent white discs that grow from the centre and fade, repeating every 3 s
 * while started. startRippleAnimation runs an endless linear animator whose value, fraction, feeds
 * onDraw. stopRippleAnimation cancels the animator, sets it to null and redraws, and onDraw draws
 * nothing while animator is null, so a stopped view is blank. Detaching from the window stops it
 * too.
 */
package com.nortaria.sjgj.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Circles spreading out from the centre and fading, shown while the one-key scan runs.
 */
public class RippleSpreadView extends View {
    private static final int RIPPLES = 3;
    private static final long DURATION = 3000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction = 0f;

    public RippleSpreadView(Context context) {
        this(context, null);
    }

    public RippleSpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
    }

    public void startRippleAnimation() {
        // A second start while running returns here, so no second animator is added.
        if (isRippleAnimationRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        fraction = 0f;
        invalidate();
    }

    public boolean isRippleAnimationRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRippleAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        // Discs grow to at most half the shorter side, so they stay inside the view.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RIPPLES; i++) {
            // each ripple starts a third of a period after the one before
            float f = (fraction + (float) i / RIPPLES) % 1f;
            // Alpha falls from 120 at birth to 0 at full size: at fraction 0.5 the three discs
            // have f 0.5, 0.83 and 0.17, so alpha 60, 20 and 100.
            paint.setAlpha((int) (120 * (1f - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * f, paint);
        }
    }
}
