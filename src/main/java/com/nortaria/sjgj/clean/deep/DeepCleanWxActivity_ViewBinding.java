/*
 * Wires the deep WeChat clean screen's toolbar, root coordinator, app bar, collapsing toolbar,
 * header and list into the activity's fields, each found by id under a source view and cast to its
 * expected type. The one-argument constructor searches the window's decor view. unbind nulls every
 * field and may run only once per binding.
 */
package com.nortaria.sjgj.clean.deep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.qihoo360.mobilesafe.ui.common.topview.CommonTopViewB;

/**
 * Binds the six required views of the deep WeChat clean screen and clears them on unbind.
 */
public class DeepCleanWxActivity_ViewBinding implements Unbinder {
  private DeepCleanWxActivity target;

  @UiThread
  public DeepCleanWxActivity_ViewBinding(DeepCleanWxActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeepCleanWxActivity_ViewBinding(DeepCleanWxActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'mRootView'", CoordinatorLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mCommonTopView = Utils.findRequiredViewAsType(source, R.id.ctv_header, "field 'mCommonTopView'", CommonTopViewB.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepCleanWxActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRootView = null;
    target.mAppBar = null;
    target.collapsingToolbarLayout = null;
    target.mCommonTopView = null;
    target.mRvList = null;
  }
}
