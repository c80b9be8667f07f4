/*
 * Row callbacks for moving a row, dismissing one, or handling a swipe seen elsewhere.
 */
package com.nortaria.sjgj.ui.swipelist;

/**
 * An adapter whose rows can be dragged to another place and swiped away (dismissed).
 */
public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    /** A swipe seen by the screen's own touch listener; the adapter decides what it does. */
    void onSwipeDismiss(int position);
}
