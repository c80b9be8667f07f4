/*
 * Each constructor finds eight views by ID under a root view and stores them in
 * TrafficMainActivity's fields. unbind clears those fields and the target, so the activity calls
 * it once; after that the binding is spent.
 */
package com.nortaria.sjgj.traffic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.view.SemicircleView;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnGreen;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnWhite;

/**
 * Binds the gauge, the size texts, the two buttons, the toolbar and the history list.
 */
public class TrafficMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private TrafficMainActivity target;

  @UiThread
  public TrafficMainActivity_ViewBinding(TrafficMainActivity target) {
    // Uses the window's decor view as the root, so an ID anywhere in the activity's layout is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrafficMainActivity_ViewBinding(TrafficMainActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the ID is missing or the view has
    // another type, so the layout must contain all eight IDs with these classes.
    target.mSemicircleView = Utils.findRequiredViewAsType(source, R.id.semicircleView, "field 'mSemicircleView'", SemicircleView.class);
    target.mRvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'mRvHistory'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    target.mTvSizeUnit = Utils.findRequiredViewAsType(source, R.id.tv_size_unit, "field 'mTvSizeUnit'", TextView.class);
    target.mTvSizeNumber = Utils.findRequiredViewAsType(source, R.id.tv_size_number, "field 'mTvSizeNumber'", TextView.class);
    target.mBtnSet = Utils.findRequiredViewAsType(source, R.id.btn_set_flow, "field 'mBtnSet'", CommonBtnWhite.class);
    target.mBtnViewDetail = Utils.findRequiredViewAsType(source, R.id.btn_view_detail, "field 'mBtnViewDetail'", CommonBtnGreen.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrafficMainActivity target = this.target;
    // target is checked here and then nulled, so a second call to unbind throws at this line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds the views, and reading these fields yields null.
    target.mSemicircleView = null;
    target.mRvHistory = null;
    target.mToolbar = null;
    target.mTvRightText = null;
    target.mTvSizeUnit = null;
    target.mTvSizeNumber = null;
    target.mBtnSet = null;
    target.mBtnViewDetail = null;
  }
}
