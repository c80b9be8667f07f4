/*
 * Base of one section of a sectioned RecyclerView. It fixes the header and row layouts at
 * construction, and subclasses report the row count and create and bind the header and content
 * ViewHolders. A section adapter inflates the layouts these getters name and passes the views to
 * the holder factories.
 */
package com.nortaria.sjgj.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One section of a sectioned RecyclerView: a header row followed by its content rows. The
 * section names the layouts its rows are inflated from and makes and binds their ViewHolders.
 */
public abstract class StatelessSection {

    /**
     * Final and set once, so a section's layouts never change after it is built.
     */
    private final int headerResourceId;
    private final int itemResourceId;

    /**
     * @param headerResourceId layout of the header row
     * @param itemResourceId   layout of each content row
     */
    public StatelessSection(int headerResourceId, int itemResourceId) {
        this.headerResourceId = headerResourceId;
        this.itemResourceId = itemResourceId;
    }

    public final int getHeaderResourceId() {
        return headerResourceId;
    }

    public final int getItemResourceId() {
        return itemResourceId;
    }

    /** Number of content rows (the header not counted). */
    public abstract int getContentItemsTotal();

    /**
     * Receives a view inflated from itemResourceId and must return a holder that
     * onBindItemViewHolder can fill.
     */
    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Receives a view inflated from headerResourceId; the header is bound without a position,
     * since a section has only one.
     */
    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);
}
