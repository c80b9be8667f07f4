/*
 * Registering one listener of the nested type makes it both the base position listener and a
 * receiver of every raw touch event. onTouch forwards each event to it before the base drag
 * handling runs.
 */
package com.nortaria.sjgj.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * The floating ball's window: a float window that also clicks and passes its touches on (the
 * rocket follows a long-pressed ball).
 */
public class FloatWindow extends BaseTrafficFloatWindow {

    public interface OnFloatWindowPosition extends BaseTrafficFloatWindow.OnFloatWindowPosition {
        void onTouch(MotionEvent event);
    }

    private OnFloatWindowPosition touchListener;

    public FloatWindow(Context context) {
        super(context);
    }

    /**
     * An overload, not an override: a listener passed as the base type reaches the base setter and
     * gets no touch events.
     */
    public void setOnFloatWindowPosition(OnFloatWindowPosition listener) {
        super.setOnFloatWindowPosition(listener);
        this.touchListener = listener;
    }

    public void setOnFloatWindowClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        return super.onTouch(v, event);
    }
}
