/*
 * Cycles a list of strings through one TextView. setTextContent shows the first one and posts a
 * Runnable on the view's handler, which shows the next every 3000 ms and reposts itself; a tap
 * reports the index currently shown.
 */
package com.nortaria.sjgj.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A hint line that shows its texts one after another, switching every 3 s, and reports taps on
 * the text shown.
 */
public class VerticalSwitchEditText extends TextView {
    private static final long SWITCH_INTERVAL = 3000;

    public interface VerticalSwitchTextViewCbInterface {
        void showNext(int pos);

        void onItemClick(int pos);
    }

    private final ArrayList<String> contents = new ArrayList<>();
    private VerticalSwitchTextViewCbInterface cbInterface;
    private int position;

    private final Runnable switcher = new Runnable() {
        @Override
        public void run() {
            // With zero or one text the Runnable does not repost itself, so the cycle ends.
            if (contents.size() > 1) {
                // Wraps to the start: with three texts, position 2 is followed by 0.
                position = (position + 1) % contents.size();
                setText(contents.get(position));
                if (cbInterface != null) {
                    cbInterface.showNext(position);
                }
                postDelayed(this, SWITCH_INTERVAL);
            }
        }
    };

    public VerticalSwitchEditText(Context context) {
        this(context, null);
    }

    public VerticalSwitchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Nothing is reported while the list is empty.
                if (cbInterface != null && !contents.isEmpty()) {
                    cbInterface.onItemClick(position);
                }
            }
        });
    }

    public void setTextContent(ArrayList<String> list) {
        // Drops a pending switch first, so two cycles never run side by side after a new list is
        // set.
        removeCallbacks(switcher);
        contents.clear();
        if (list != null) {
            contents.addAll(list);
        }
        position = 0;
        // An empty or null list leaves the view blank and the index at 0.
        setText(contents.isEmpty() ? "" : contents.get(0));
        postDelayed(switcher, SWITCH_INTERVAL);
    }

    public void setCbInterface(VerticalSwitchTextViewCbInterface cbInterface) {
        this.cbInterface = cbInterface;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pending switch so no callback runs after the view leaves the window.
        removeCallbacks(switcher);
        super.onDetachedFromWindow();
    }
}
