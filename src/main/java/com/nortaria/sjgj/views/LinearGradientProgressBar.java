/*
 * Draws a rectangle from the left edge to the progress fraction of the width and fills it with a
 * cyan-to-white gradient. Each setter clamps its value and asks for a redraw.
 */
package com.nortaria.sjgj.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin horizontal progress bar filled with a left-to-right gradient.
 */
public class LinearGradientProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMaxProgress = 100;
    private int mProgress;

    public LinearGradientProgressBar(Context context) {
        this(context, null);
    }

    public LinearGradientProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxProgress(int max) {
        // A max of 0 or less becomes 1, so onDraw never divides by zero.
        mMaxProgress = max > 0 ? max : 1;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps to the range 0 to the current max, so 150 with a max of 100 is stored as 100.
        mProgress = Math.max(0, Math.min(progress, mMaxProgress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a width of 300, progress 40 and a max of 100, this gives 120.
        float right = getWidth() * (float) mProgress / mMaxProgress;
        // Nothing is drawn at 0 progress, so no zero-width gradient is made.
        if (right <= 0) {
            return;
        }
        // The gradient runs across the filled part only, so the full colour range always shows
        // however short the bar is.
        mPaint.setShader(new LinearGradient(0, 0, right, 0, 0xFF80DEEA, 0xFFFFFFFF, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, right, getHeight(), mPaint);
    }
}
