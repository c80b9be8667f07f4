/*
 * ButterKnife binding for FloatingWindowSettingsFragment: the constructor looks up four views by
 * id in the inflated layout and assigns them to the fragment's fields, and unbind clears those
 * fields once.
 */
package com.nortaria.sjgj.gui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.view.AppSettingItem;

public class FloatingWindowSettingsFragment_ViewBinding implements Unbinder {
  private FloatingWindowSettingsFragment target;

  @UiThread
  public FloatingWindowSettingsFragment_ViewBinding(FloatingWindowSettingsFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout, naming the quoted field; the AsType
    // calls also require the view to be an AppSettingItem.
    target.mParentView = Utils.findRequiredView(source, R.id.ll_parent_view, "field 'mParentView'");
    target.mPermissionFloatWindowView = Utils.findRequiredViewAsType(source, R.id.preference_floating_window, "field 'mPermissionFloatWindowView'", AppSettingItem.class);
    target.mAppStatsFloatWindowView = Utils.findRequiredViewAsType(source, R.id.app_stats_floating_window, "field 'mAppStatsFloatWindowView'", AppSettingItem.class);
    target.mVibrationFloatingWindow = Utils.findRequiredViewAsType(source, R.id.vibration_floating_window, "field 'mVibrationFloatingWindow'", AppSettingItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatingWindowSettingsFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentView = null;
    target.mPermissionFloatWindowView = null;
    target.mAppStatsFloatWindowView = null;
    target.mVibrationFloatingWindow = null;
  }
}
