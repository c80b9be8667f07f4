/*
 * A plain ExpandableListView with the three standard constructors. Its only addition is the
 * OnHeaderUpdateListener type, through which a screen supplies the header view and refreshes it
 * for a group position; nothing in this class stores or calls that listener.
 */
package com.nortaria.sjgj.base.view.pinnedheadexpandlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose screens may pin the first visible group's header; the header view and
 * its update come from an OnHeaderUpdateListener.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    public interface OnHeaderUpdateListener {
        /**
         * Returns the view to pin, and updatePinnedHeader then fills it for the group at the top.
         */
        android.view.View getPinnedHeader();

        void updatePinnedHeader(android.view.View headerView, int firstVisibleGroupPos);
    }

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
