/*
 * setMax, setProgress and setStatusMode each store a value and invalidate. onDraw then sizes
 * everything from the smaller side. It draws a full track ring, an arc from the top in proportion
 * to progress/max, and the percent text centred inside.
 */
package com.nortaria.sjgj.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The floating ball: a ring filled to progress/max (memory in use) around the percentage. In
 * status mode (the phone needs a clean) the ring turns to the warning colour.
 */
public class CircleProgressBar extends View {
    private static final int COLOR_TRACK = 0x33FFFFFF;
    private static final int COLOR_NORMAL = 0xFF3FBF7F;
    private static final int COLOR_STATUS = 0xFFF5A623;

    private int max = 100;
    private int progress = 0;
    private boolean statusMode = false;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // Clamped into 0..max using the current max; a later setMax does not clamp it again.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setStatusMode(boolean statusMode) {
        this.statusMode = statusMode;
        invalidate();
    }

    public boolean isStatusMode() {
        return statusMode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        ringPaint.setStrokeWidth(stroke);
        // The oval is inset by half the stroke so the ring stays inside the view: a 100 px view
        // gives a stroke of 10 and an oval from 5 to 95.
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        ringPaint.setColor(COLOR_TRACK);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(statusMode ? COLOR_STATUS : COLOR_NORMAL);
        // Example: progress 40 of 100 sweeps 144 degrees clockwise from -90, the top; a max of 0
        // or below draws no arc.
        float sweep = max > 0 ? 360f * progress / max : 0;
        canvas.drawArc(oval, -90, sweep, false, ringPaint);
        textPaint.setTextSize(size / 3.5f);
        // ascent is negative, so subtracting the mean of descent and ascent moves the baseline
        // down until the middle of the text sits at the centre.
        float y = size / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", size / 2, y, textPaint);
    }
}
