/*
 * Animates eight faint white balls that run inwards along fixed rays in a 1.6 s loop. The animator
 * exists only while the view is attached: onAttachedToWindow starts it and onDetachedFromWindow
 * cancels it, so a reattached view resumes. stop() sets mStopped, which keeps later attaches from
 * starting it and makes onDraw draw nothing; nothing in this class clears it.
 */
package com.nortaria.sjgj.ui.ball;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Scan header background: small balls drifting from the edges towards the centre, while the
 * view is attached and until stop().
 */
public class BallLayout extends View {

    private static final int BALL_COUNT = 8;
    private static final int DURATION = 1600;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mFraction;
    private boolean mStopped;

    public BallLayout(Context context) {
        this(context, null);
    }

    public BallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x66FFFFFF);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mStopped) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }

    private void start() {
        // An attach while an animator still exists returns here, so no second one starts.
        if (mAnimator != null) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private void cancel() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Set to null so the next start() builds a fresh animator.
            mAnimator = null;
        }
    }

    /**
     * Stops the balls for good (scan or clean finished).
     */
    public void stop() {
        mStopped = true;
        cancel();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mStopped) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Balls start on the circle inscribed in the view: a 240x160 view gives far 80 and ball
        // radius r about 6.7.
        float far = Math.min(cx, cy);
        float r = far / 12f;
        for (int i = 0; i < BALL_COUNT; i++) {
            // each ball on its own ray, a phase apart, flying inwards
            float f = (mFraction + i / (float) BALL_COUNT) % 1f;
            // Rays are 45 degrees apart; a ball's distance falls from far to 0 while its radius
            // shrinks from r to r/2, then it wraps back to the edge.
            double angle = 2 * Math.PI * i / BALL_COUNT;
            float d = far * (1f - f);
            canvas.drawCircle(cx + (float) (Math.cos(angle) * d), cy + (float) (Math.sin(angle) * d),
                    r * (1f - f / 2), mPaint);
        }
    }
}
