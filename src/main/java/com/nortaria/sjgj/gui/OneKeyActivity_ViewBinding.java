/*
 * Wires the one-key screen's view fields: the constructor looks each id up under a source view and
 * assigns it straight into the activity's fields, and unbind nulls the same fields so the activity
 * no longer holds those views. Every lookup is required, so a layout missing an id or holding a
 * view of another type fails at bind time, with the field named in the message. Binding and
 * unbinding pair one to one, and both must run on the UI thread.
 */
package com.nortaria.sjgj.gui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.ui.RippleSpreadView;
import com.nortaria.sjgj.ui.progress.BestProgressBar;
import com.nortaria.sjgj.ui.shine.ShineLayout;

/**
 * Binds the one-key screen's 22 views by id and clears them again on unbind.
 */
public class OneKeyActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbound; doubles as the guard against unbinding twice.
   */
  private OneKeyActivity target;

  @UiThread
  public OneKeyActivity_ViewBinding(OneKeyActivity target) {
    // Searches from the decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneKeyActivity_ViewBinding(OneKeyActivity target, View source) {
    // Each lookup throws rather than leaving a field null, so after this constructor returns all
    // 22 fields are set.
    this.target = target;

    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // mOnekeyStatus, mOneKeyLayout, listLayout, buttonBar and mTitleLayout are bound as plain
    // Views with no type check; the rest are cast to the class passed.
    target.mOnekeyStatus = Utils.findRequiredView(source, R.id.onekeyStatus, "field 'mOnekeyStatus'");
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mOneKeyLayout = Utils.findRequiredView(source, R.id.oneKeyLayout, "field 'mOneKeyLayout'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTickerView = Utils.findRequiredViewAsType(source, R.id.ticker, "field 'mTickerView'", TextView.class);
    target.mMinText = Utils.findRequiredViewAsType(source, R.id.minText, "field 'mMinText'", TextView.class);
    target.mBreatheScanImage = Utils.findRequiredViewAsType(source, R.id.breatheScanImage, "field 'mBreatheScanImage'", AppCompatImageView.class);
    target.breatheBgImage = Utils.findRequiredViewAsType(source, R.id.breatheBgImage, "field 'breatheBgImage'", AppCompatImageView.class);
    target.listLayout = Utils.findRequiredView(source, R.id.listLayout, "field 'listLayout'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconImage, "field 'iconImageView'", AppCompatImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.subText = Utils.findRequiredViewAsType(source, R.id.subText, "field 'subText'", TextView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.infoText, "field 'infoText'", TextView.class);
    // RippleSpreadView, ShineLayout and BestProgressBar are this app's own widgets, so the layout
    // must declare these exact classes at these ids.
    target.rippleBackground = Utils.findRequiredViewAsType(source, R.id.rippleBackground, "field 'rippleBackground'", RippleSpreadView.class);
    target.buttonBar = Utils.findRequiredView(source, R.id.buttonBar, "field 'buttonBar'");
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'cancelButton'", Button.class);
    target.shinelayout = Utils.findRequiredViewAsType(source, R.id.shinelayout, "field 'shinelayout'", ShineLayout.class);
    target.mTitleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", BestProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneKeyActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, exposing a double teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer holds the activity once unbind returns.
    this.target = null;

    // Mirrors the constructor field for field; a view field added there must be cleared here too,
    // or the activity keeps referencing that view.
    target.collapsingToolbarLayout = null;
    target.mOnekeyStatus = null;
    target.mCoordinatorLayout = null;
    target.mOneKeyLayout = null;
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mTickerView = null;
    target.mMinText = null;
    target.mBreatheScanImage = null;
    target.breatheBgImage = null;
    target.listLayout = null;
    target.mRecyclerView = null;
    target.iconImageView = null;
    target.nameText = null;
    target.subText = null;
    target.infoText = null;
    target.rippleBackground = null;
    target.buttonBar = null;
    target.cancelButton = null;
    target.shinelayout = null;
    target.mTitleLayout = null;
    target.mProgressBar = null;
  }
}
