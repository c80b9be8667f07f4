/*
 * Links the five AppSettingItem fields of ProtectionSettingsFragment to views in a given layout,
 * and clears those links again. The constructor looks up each id under the source view and
 * requires it to be present and of type AppSettingItem. unbind nulls the fragment's fields and its
 * own target reference.
 */
package com.nortaria.sjgj.gui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.view.AppSettingItem;

public class ProtectionSettingsFragment_ViewBinding implements Unbinder {
  private ProtectionSettingsFragment target;

  @UiThread
  public ProtectionSettingsFragment_ViewBinding(ProtectionSettingsFragment target, View source) {
    this.target = target;

    target.mScanModes = Utils.findRequiredViewAsType(source, R.id.preference_modes, "field 'mScanModes'", AppSettingItem.class);
    target.mBlocking = Utils.findRequiredViewAsType(source, R.id.preference_url_blocking, "field 'mBlocking'", AppSettingItem.class);
    target.mUpdate = Utils.findRequiredViewAsType(source, R.id.preference_update_database, "field 'mUpdate'", AppSettingItem.class);
    target.mAutoUpdate = Utils.findRequiredViewAsType(source, R.id.preference_auto_update_database, "field 'mAutoUpdate'", AppSettingItem.class);
    target.mAbility = Utils.findRequiredViewAsType(source, R.id.preference_protection_ability, "field 'mAbility'", AppSettingItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtectionSettingsFragment target = this.target;
    // Because target is cleared below, a second unbind throws IllegalStateException instead of
    // running again silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are null, which is why code such as the eventBus
    // handler checks mUpdate before using it.
    target.mScanModes = null;
    target.mBlocking = null;
    target.mUpdate = null;
    target.mAutoUpdate = null;
    target.mAbility = null;
  }
}
