package com.nortaria.sjgj.ui.swipelist;

/**
 * An adapter whose rows can be dragged to another place and swiped away.
 */
public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
