/*
 * Binds the views in a TrafficFragment's layout to that fragment's fields and later clears them.
 * The constructor looks up each view by id under the given source view, casts it to the field's
 * type and stores it on the target. unbind() then nulls the same seven fields and forgets the
 * target. The binding supports one unbind per construction, and a second call throws.
 */
package com.nortaria.sjgj.gui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.view.DownloadProgressButton;

public class TrafficFragment_ViewBinding implements Unbinder {
    private TrafficFragment target;

    @UiThread
    public TrafficFragment_ViewBinding(TrafficFragment target, View source) {
        // The target is kept so that unbind() can clear the fields of this same fragment.
        this.target = target;
        // A required lookup fails with an error that quotes the given field name if the id is
        // absent or the view has another type, so a layout change shows up here at bind time.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLLTrafficAdjust = Utils.findRequiredViewAsType(source, R.id.ll_traffic_adjust, "field 'mLLTrafficAdjust'", LinearLayout.class);
        target.mTvTrafficTotal = Utils.findRequiredViewAsType(source, R.id.tv_traffic_total, "field 'mTvTrafficTotal'", TextView.class);
        target.mTvTrafficLeft = Utils.findRequiredViewAsType(source, R.id.tv_traffic_left, "field 'mTvTrafficLeft'", TextView.class);
        target.mBtnTrafficStatus = Utils.findRequiredViewAsType(source, R.id.btn_traffic_status, "field 'mBtnTrafficStatus'", DownloadProgressButton.class);
        target.mTvTrafficUpdate = Utils.findRequiredViewAsType(source, R.id.tv_traffic_update_date, "field 'mTvTrafficUpdate'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TrafficFragment target = this.target;
        // this.target is nulled below, so only the first call gets past this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views it no longer shows.
        target.mRecyclerView = null;
        target.mLLTrafficAdjust = null;
        target.mTvTrafficTotal = null;
        target.mTvTrafficLeft = null;
        target.mBtnTrafficStatus = null;
        target.mTvTrafficUpdate = null;
        target.mTvTitle = null;
    }
}
