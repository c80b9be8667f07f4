/*
 * Makes the empty-state text lazily: the first showEmpty adds a centred, full-size TextView, and
 * later calls only make it visible.
 */
package com.nortaria.sjgj.ui.status;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nortaria.sjgj.R;

/**
 * Stands in place of a list to tell its state; showEmpty() shows the empty-list text.
 */
public class MultipleStatusView extends FrameLayout {
    private TextView emptyView;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showEmpty() {
        // Built only once. Later calls reuse the same view instead of adding another child.
        if (emptyView == null) {
            emptyView = new TextView(getContext());
            emptyView.setId(R.id.empty_view_tv);
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setText(R.string.status_view_empty);
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        emptyView.setVisibility(VISIBLE);
    }

    /** The empty-list view (a TextView with id empty_view_tv), made by showEmpty. */
    public View getEmptyView() {
        // Null until showEmpty has been called at least once.
        return emptyView;
    }
}
