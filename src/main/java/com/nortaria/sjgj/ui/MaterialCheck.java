/*
 * Draws a white rounded box with a tick inside, both traced in from their start points as
 * mFraction goes from 0 to 1. showRect animates mFraction over 600 ms and redraws on each frame,
 * and onDraw cuts both outlines to that fraction of their length. Before showRect nothing shows,
 * and afterwards the full mark stays drawn at fraction 1.
 */
package com.nortaria.sjgj.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * A check mark in a rounded box; showRect draws it in, stroke by stroke.
 */
public class MaterialCheck extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mFraction = 0f;

    public MaterialCheck(Context context) {
        this(context, null);
    }

    public MaterialCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.WHITE);
    }

    public void showRect() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0 || mFraction == 0f) {
            return;
        }
        // Width scales with the view but never drops below 2 px: a 64 px wide view gives 4, a 16
        // px view gives 2 rather than 1.
        float stroke = Math.max(2f, w / 16f);
        mPaint.setStrokeWidth(stroke);
        mPath.reset();
        mPath.addRoundRect(stroke, stroke, w - stroke, h - stroke, w / 8f, h / 8f, Path.Direction.CW);
        mPath.moveTo(w * 0.27f, h * 0.52f);
        mPath.lineTo(w * 0.44f, h * 0.68f);
        mPath.lineTo(w * 0.74f, h * 0.34f);
        Path part = new Path();
        PathMeasure measure = new PathMeasure(mPath, false);
        // Box and tick are separate contours, and each is clipped to mFraction of its own length;
        // startWithMoveTo true keeps the two from being joined. At 0.5, half the box outline and
        // half the tick show together.
        do {
            measure.getSegment(0, measure.getLength() * mFraction, part, true);
        } while (measure.nextContour());
        canvas.drawPath(part, mPaint);
    }
}
