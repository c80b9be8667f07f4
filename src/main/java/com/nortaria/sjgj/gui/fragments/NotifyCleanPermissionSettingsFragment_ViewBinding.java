/*
 * Wires the toolbar and the single button of a NotifyCleanPermissionSettingsFragment to its
 * inflated layout and clears them again in unbind(). The constructor must run before the fragment
 * touches either field. After the fields are cleared, any further unbind() call throws.
 */
package com.nortaria.sjgj.gui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;

public class NotifyCleanPermissionSettingsFragment_ViewBinding implements Unbinder {
  private NotifyCleanPermissionSettingsFragment target;

  @UiThread
  public NotifyCleanPermissionSettingsFragment_ViewBinding(NotifyCleanPermissionSettingsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field is named button but its view id is btn, so renaming either side means updating
    // this line.
    target.button = Utils.findRequiredViewAsType(source, R.id.btn, "field 'button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyCleanPermissionSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.button = null;
  }
}
