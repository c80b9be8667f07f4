/*
 * Butter Knife binding for RubbishProtectListActivity. It fills mLvData and mViewParent from a
 * view tree and nulls both on unbind. The one-argument constructor searches the window's decor
 * view.
 */
package com.nortaria.sjgj.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;

public class RubbishProtectListActivity_ViewBinding implements Unbinder {
  private RubbishProtectListActivity target;

  @UiThread
  public RubbishProtectListActivity_ViewBinding(RubbishProtectListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RubbishProtectListActivity_ViewBinding(RubbishProtectListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the error.
    target.mLvData = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'mLvData'", ListView.class);
    target.mViewParent = Utils.findRequiredViewAsType(source, R.id.ll_lv_parent, "field 'mViewParent'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RubbishProtectListActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvData = null;
    target.mViewParent = null;
  }
}
