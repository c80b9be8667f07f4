/*
 * Sets mToolbar on the target to the view with id toolbar, and sets it back to null on unbind.
 */
package com.nortaria.sjgj.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;

/**
 * Binds mToolbar to R.id.toolbar and clears it again on unbind.
 */
public class TrafficSettingActivity_ViewBinding implements Unbinder {
  private TrafficSettingActivity target;

  @UiThread
  public TrafficSettingActivity_ViewBinding(TrafficSettingActivity target) {
    // With no source view given, the lookup runs from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrafficSettingActivity_ViewBinding(TrafficSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a Toolbar, so a
    // layout without a toolbar fails here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrafficSettingActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
