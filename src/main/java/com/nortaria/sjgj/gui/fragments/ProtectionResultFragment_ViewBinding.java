package com.nortaria.sjgj.gui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;

public class ProtectionResultFragment_ViewBinding implements Unbinder {
  private ProtectionResultFragment target;

  @UiThread
  public ProtectionResultFragment_ViewBinding(ProtectionResultFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.itemText, "field 'itemText'", TextView.class);
    // The toolbar and app bar must exist here, because onActivityCreated installs the toolbar and
    // sets the app bar's gradient right after binding.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Both buttons must be present: the load pass shows one and hides the other depending on
    // whether any result remains.
    target.cleanButton = Utils.findRequiredViewAsType(source, R.id.cleanButton, "field 'cleanButton'", Button.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtectionResultFragment target = this.target;
    // A second call fails with this exception rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.itemText = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.cleanButton = null;
    target.backButton = null;
  }
}
