/*
 * Connects an ItemTouchHelper to an ItemTouchHelperAdapter and to the rows. Swipes go to
 * onItemDismiss, and the row is told when it is picked up and let go. Swiping can be switched off
 * at run time with setCanSwipe. Drags are never started, because long-press drag is off and the
 * drag flags are 0.
 */
package com.nortaria.sjgj.ui.swipelist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Swipe left or right to dismiss a row (only while swiping is allowed); rows are not dragged.
 * Rows that aren't ItemTouchHelperViewHolders (section headers) don't move.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter adapter;
    private final Context context;
    /**
     * Read each time the helper asks, so a change takes effect on the next gesture.
     */
    private boolean canSwipe = true;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return canSwipe;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!(viewHolder instanceof ItemTouchHelperViewHolder)) {
            // No drag or swipe directions, so these rows never move under the helper.
            return makeMovementFlags(0, 0);
        }
        // START and END allow a swipe either way for left-to-right and right-to-left layouts
        // alike. The drag direction is 0.
        return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // Passes both positions on to the adapter. Returning true tells the helper the move was
        // accepted.
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter must remove the row or bring it back, or it stays swiped off screen.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only a drag or swipe counts as a pick-up. The IDLE state sent at release is handled in
        // clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE
                && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected(context);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super resets the row's view first, then the row is told it was let go.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear(context);
        }
    }
}
