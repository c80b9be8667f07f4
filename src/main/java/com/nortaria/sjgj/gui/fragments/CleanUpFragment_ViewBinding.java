/*
 * Butter Knife binding for CleanUpFragment that finds the app bar and title layout under the given
 * root view and clears them in unbind. A fragment has no window, so the only constructor takes
 * that root view explicitly.
 */
package com.nortaria.sjgj.gui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;

public class CleanUpFragment_ViewBinding implements Unbinder {
  private CleanUpFragment target;

  @UiThread
  public CleanUpFragment_ViewBinding(CleanUpFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or has the wrong type.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanUpFragment target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mTitleLayout = null;
  }
}
