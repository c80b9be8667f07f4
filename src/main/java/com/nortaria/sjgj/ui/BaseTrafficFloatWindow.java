/*
 * Callers build a window with init and setLayoutParams, then call attach or show. attach adds the
 * view hidden, show and hide only toggle its visibility, and detach removes it. onTouch turns a
 * move past the touch slop into a drag that rewrites params.x and params.y and updates the layout.
 * On release it reports the final position to the listener.
 */
package com.nortaria.sjgj.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.nortaria.sjgj.base.util.LocalUtils;

/**
 * A view kept in its own overlay window: attached once, then shown and hidden, dragged by touch;
 * the place it is dropped at is reported so it can be restored.
 */
public class BaseTrafficFloatWindow implements View.OnTouchListener {

    public interface OnFloatWindowPosition {
        void onPosition(int x, int y);
    }

    protected Context context;
    protected WindowManager windowManager;
    protected View view;
    protected WindowManager.LayoutParams params;
    /**
     * True between a successful addView and removeView; it keeps the same view from being added
     * twice.
     */
    private boolean attached = false;
    private OnFloatWindowPosition positionListener;

    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    /**
     * The window's position at ACTION_DOWN; drag offsets are added to it, not to the current
     * position.
     */
    private int downX;
    private int downY;
    private boolean dragging = false;

    public BaseTrafficFloatWindow(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The overlay window type this platform lets an app use. */
    public int getType() {
        return LocalUtils.getFloatWindowType();
    }

    /**
     * Must precede attach, show and setOnFloatWindowLongClickListener, which all use view.
     */
    public BaseTrafficFloatWindow init(View view) {
        this.view = view;
        view.setOnTouchListener(this);
        return this;
    }

    public BaseTrafficFloatWindow setLayoutParams(int x, int y, int width, int height, int type,
                                                  int flags, int format, int gravity) {
        // Must be called before attach, since addView takes these params.
        params = new WindowManager.LayoutParams(width, height, type, flags, format);
        // x counts from the left edge
        params.gravity = gravity | Gravity.LEFT;
        params.x = x;
        params.y = y;
        return this;
    }

    public void attach() {
        if (!attached && view != null) {
            // Added as GONE, so the window appears only when show is called.
            view.setVisibility(View.GONE);
            windowManager.addView(view, params);
            attached = true;
        }
    }

    public void show() {
        if (!attached) {
            attach();
        }
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        // False while detached, even if the view itself is still VISIBLE.
        return attached && view.getVisibility() == View.VISIBLE;
    }

    public void detach() {
        if (attached) {
            // The view and params are kept, so a later attach or show adds the view again.
            windowManager.removeView(view);
            attached = false;
        }
    }

    public void setOnFloatWindowPosition(OnFloatWindowPosition listener) {
        this.positionListener = listener;
    }

    public void setOnFloatWindowLongClickListener(View.OnLongClickListener listener) {
        view.setOnLongClickListener(listener);
    }

    /**
     * Moves the window with the finger once it passed the touch slop; a drag is not a click.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = params.x;
                downY = params.y;
                dragging = false;
                // Not consumed, so the view's own click and long-press handling still starts.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Example: with a slop of 8 px, a dx of 5 stays a press, while a dx of 12 starts a
                // drag and moves the window to downX + 12.
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                    // Ends the pending long press and the pressed look, so a drag never fires the
                    // long-click listener.
                    v.cancelLongPress();
                    v.setPressed(false);
                }
                if (dragging) {
                    params.x = downX + (int) dx;
                    params.y = downY + (int) dy;
                    if (attached) {
                        windowManager.updateViewLayout(view, params);
                    }
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (positionListener != null) {
                        positionListener.onPosition(params.x, params.y);
                    }
                    // Consuming the release keeps the view from treating the drag as a click.
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
