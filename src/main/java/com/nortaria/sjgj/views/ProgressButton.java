/*
 * Draws a clickable view with centred text over two painted layers: the whole area in the
 * background colour, then a bar from the left edge in the foreground colour. The bar's width is
 * the progress percentage of the view's width. Clicks go to one optional listener, and every
 * setter that changes a colour or the progress invalidates the view so that onDraw repaints it.
 */
package com.nortaria.sjgj.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A button whose background fills from the left with the foreground colour as progress (0-100)
 * grows; the text is drawn over it.
 */
public class ProgressButton extends TextView {

    public interface OnProgressButtonClickListener {
        void onClickListener();
    }

    /**
     * Both rectangles share this paint, and onDraw sets its colour before each one, so no colour
     * carries over from one draw to the next.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int backgroundColor;
    private int foregroundColor;
    private int progress;
    private OnProgressButtonClickListener listener;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // The view keeps this internal listener for its whole life. A new callback only replaces
        // the listener field, and while that field is null a click does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickListener();
                }
            }
        });
    }

    public void setOnProgressButtonClickListener(OnProgressButtonClickListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped so the bar never runs past the edge: setProgress(150) stores 100 and
        // setProgress(-5) stores 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Super is not called, so the colour is kept only for onDraw's first rectangle and is not
        // set as the view's background. Both colours start at 0, which is fully transparent, until
        // they are set.
        this.backgroundColor = color;
        invalidate();
    }

    /** The colour of the done part. */
    public void setForeground(int color) {
        this.foregroundColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(foregroundColor);
        // Float division keeps fractional pixels: a 300 px wide view at progress 33 ends the bar
        // at 99.0 px. super.onDraw runs last so the text is drawn over both rectangles.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        super.onDraw(canvas);
    }
}
