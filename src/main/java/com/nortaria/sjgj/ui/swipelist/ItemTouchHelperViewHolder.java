/*
 * Lets a row change how it looks while it is held and when released.
 */
package com.nortaria.sjgj.ui.swipelist;

import android.content.Context;

/**
 * A row told when a drag or swipe takes it up and when it is let go.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected(Context context);

    void onItemClear(Context context);
}
