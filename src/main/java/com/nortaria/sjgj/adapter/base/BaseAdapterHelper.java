/*
 * Row holder for QuickAdapter. It inflates a row once, stores itself as the row view's tag so a
 * recycled view leads back to it, and caches child lookups so findViewById runs once per id. The
 * setters return the helper so calls can be chained.
 */
package com.nortaria.sjgj.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row view of a QuickAdapter and finds its child views once.
 */
public class BaseAdapterHelper {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this helper again when the row view comes back for reuse.
        convertView.setTag(this);
    }

    /** The helper of a recycled row, or a new row when there is none. */
    public static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A recycled view must have been made here, because its tag is cast. The layoutId is
        // ignored for it, so one adapter must keep to one layout.
        if (convertView == null) {
            return new BaseAdapterHelper(context, parent, layoutId);
        }
        return (BaseAdapterHelper) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // Searched only on the first request for an id; later calls read the SparseArray.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getView() {
        return convertView;
    }

    public BaseAdapterHelper setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseAdapterHelper setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
