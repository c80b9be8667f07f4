/*
 * Draws a pill-shaped progress bar. The setters store state, limit and progress and then
 * invalidate, and onDraw paints the full track and, only in STATE_DOWNLOADING, a filled part of
 * the same shape on top.
 */
package com.nortaria.sjgj.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded bar that fills to progress / maxProgress while its state is 1 (in progress); in state
 * 0 it is drawn empty.
 */
public class DownloadProgressButton extends View {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_DOWNLOADING = 1;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int state = STATE_NORMAL;
    private int maxProgress = 100;
    private long progress;

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.parseColor("#FFE0E0E0"));
        progressPaint.setColor(Color.parseColor("#FF1DB954"));
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(long progress) {
        // Progress is clamped into 0..maxProgress at the time it is set, so 150 with a limit of
        // 100 is kept as 100.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        // A zero or negative limit skips the fill, which also keeps the division below from
        // dividing by zero.
        if (state == STATE_DOWNLOADING && maxProgress > 0) {
            // The fill keeps the track's rectangle and moves only its right edge: width 300 and
            // progress 40 of 100 give 300*40/100 = 120 px.
            rect.right = getWidth() * progress / (float) maxProgress;
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
