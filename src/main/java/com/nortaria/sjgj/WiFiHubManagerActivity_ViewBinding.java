/*
 * Binds WiFiHubManagerActivity's view fields to views found by resource id under a root view, and
 * clears them again on unbind. Building the binding from the activity alone uses the window's
 * decor view as the root, so the activity's content view must already be set. Every lookup is
 * required: a missing view, or one of the wrong type, makes construction fail with an error that
 * names the field. After unbind, target is null, the activity's fields no longer point at views,
 * and a second unbind throws.
 */
package com.nortaria.sjgj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WiFiHubManagerActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set by the constructor and cleared by unbind, which checks
     * it to detect a repeated call.
     */
    private WiFiHubManagerActivity target;

    @UiThread
    public WiFiHubManagerActivity_ViewBinding(WiFiHubManagerActivity target) {
        // The decor view contains the whole window hierarchy, so ids anywhere in the activity's
        // layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WiFiHubManagerActivity_ViewBinding(WiFiHubManagerActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the failure message; the class argument is the type
        // the found view is cast to.
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        // mTitleLayout and mProgressView use findRequiredView without a type, so any View with
        // that id is accepted.
        target.mTitleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTopRecyclerView = Utils.findRequiredViewAsType(source, R.id.topRecyclerView, "field 'mTopRecyclerView'", RecyclerView.class);
        target.mProgressView = Utils.findRequiredView(source, R.id.progressBarView, "field 'mProgressView'");
        target.mBreatheBgImage = Utils.findRequiredViewAsType(source, R.id.breatheBgImage, "field 'mBreatheBgImage'", AppCompatImageView.class);
        target.mBreatheScanImage = Utils.findRequiredViewAsType(source, R.id.breatheScanImage, "field 'mBreatheScanImage'", AppCompatImageView.class);
        target.mOneKeyText = Utils.findRequiredViewAsType(source, R.id.oneKeyText, "field 'mOneKeyText'", AppCompatButton.class);
        target.mOneKeyButton = Utils.findRequiredViewAsType(source, R.id.oneKeyButton, "field 'mOneKeyButton'", AppCompatButton.class);
        target.mTickerView = Utils.findRequiredViewAsType(source, R.id.ticker, "field 'mTickerView'", TextView.class);
        target.mainBgImage = Utils.findRequiredViewAsType(source, R.id.mainBgImage, "field 'mainBgImage'", AppCompatImageView.class);
        target.mLeftText = Utils.findRequiredViewAsType(source, R.id.mLeftText, "field 'mLeftText'", TextView.class);
        target.mRightText = Utils.findRequiredViewAsType(source, R.id.mRightText, "field 'mRightText'", TextView.class);
        target.tipTextView = Utils.findRequiredViewAsType(source, R.id.tipTextView, "field 'tipTextView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WiFiHubManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled; the local copy is then used for the remaining
        // assignments.
        this.target = null;

        // Nulling every field lets the views be collected even while the activity object is still
        // referenced.
        target.mAppBarLayout = null;
        target.mCoordinatorLayout = null;
        target.collapsingToolbarLayout = null;
        target.mTitleLayout = null;
        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mTopRecyclerView = null;
        target.mProgressView = null;
        target.mBreatheBgImage = null;
        target.mBreatheScanImage = null;
        target.mOneKeyText = null;
        target.mOneKeyButton = null;
        target.mTickerView = null;
        target.mainBgImage = null;
        target.mLeftText = null;
        target.mRightText = null;
        target.tipTextView = null;
    }
}
