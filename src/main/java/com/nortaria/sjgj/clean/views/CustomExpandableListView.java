/*
 * Registers itself as its own scroll listener and passes scroll events on to any listener set from
 * outside. On each scroll it maps the first visible item to its group, and calls the header
 * listener only when that group changes.
 */
package com.nortaria.sjgj.clean.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that tells its listener which group is at the top, so the screen can pin
 * that group's header.
 */
public class CustomExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        /** groupIndex: the group at the top; lastGroupIndex: the one before it (-1 at first). */
        void updatePinnedHeader(int groupIndex, int lastGroupIndex);
    }

    private OnHeaderUpdateListener mHeaderUpdateListener;
    private OnScrollListener mOuterScrollListener;
    private int mLastGroup = -1;

    public CustomExpandableListView(Context context) {
        this(context, null);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The overridden setOnScrollListener only records outside listeners, so super's version is
        // called to make this view the real listener.
        super.setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The listener is stored, not installed; onScroll and onScrollStateChanged forward to it.
        mOuterScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOuterScrollListener != null) {
            mOuterScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOuterScrollListener != null) {
            mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // An empty list has no first item to map, so nothing is reported.
        if (mHeaderUpdateListener != null && totalItemCount > 0) {
            long pos = getExpandableListPosition(firstVisibleItem);
            int group = getPackedPositionGroup(pos);
            // The listener is called once per change: scrolling from group 2 into group 3 reports
            // (3, 2), and further scrolling inside group 3 reports nothing.
            if (group != mLastGroup) {
                mHeaderUpdateListener.updatePinnedHeader(group, mLastGroup);
                mLastGroup = group;
            }
        }
    }
}
