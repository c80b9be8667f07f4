/*
 * Gives every item the same offset on all four sides, whatever the layout.
 */
package com.nortaria.sjgj.clean.wx.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around the items of a list or grid.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each side gets half the space, so two neighbours add up to the full space between them.
        // For example, space 20 gives 10 per side and 20 between items, but only 10 at the list
        // edges; integer division turns an odd 5 into 2 per side.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
