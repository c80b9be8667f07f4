/*
 * ButterKnife binding for FloatWindowManager. The constructor finds the circleProgressBar view in
 * source and writes it into the target's field, and unbind sets that field back to null. Each
 * binding can be unbound once.
 */
package com.nortaria.sjgj.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.ui.CircleProgressBar;

/**
 * Binds the floating ball's progress ring and clears it again on unbind.
 */
public class FloatWindowManager_ViewBinding implements Unbinder {
  private FloatWindowManager target;

  @UiThread
  public FloatWindowManager_ViewBinding(FloatWindowManager target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type, and its message
    // names the field.
    target.mCircleProgressBar = Utils.findRequiredViewAsType(source, R.id.circleProgressBar, "field 'mCircleProgressBar'", CircleProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatWindowManager target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleProgressBar = null;
  }
}
