/*
 * Wires a SettingsFragment to its inflated layout. The constructor looks up each required view,
 * stores the typed ones into the fragment's fields, and gives every clickable row a listener that
 * forwards to the fragment's single onClick, which must tell rows apart by view id. The clickable
 * rows are also kept here so unbind can detach their listeners. unbind reverses all of this and
 * may run only once per binding.
 */
package com.nortaria.sjgj.gui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.view.AppSettingItem;

/**
 * Binds SettingsFragment's views and routes the eleven menu rows' clicks to its onClick (written by
 * hand in the style of the generated bindings).
 */
public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which also marks the bindings as cleared.
   */
  private SettingsFragment target;
  /**
   * These view_ fields hold the click rows only so unbind can remove their listeners; the
   * fragment's fields cannot serve that, since eight of the rows have no field there.
   */
  private View view_menu_update_settings;
  private View view_menu_rp_switch;
  private View view_menu_notify_clean_switch;
  private View view_menu_permission_managerment;
  private View view_menu_loginout;
  private View view_menu_security_guard;
  private View view_menu_clean_up_speed;
  private View view_menu_hip_settings;
  private View view_menu_traffic_settings;
  private View view_menu_message_center;
  private View view_menu_about;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each row that gets both a field and a listener.
    View view;
    // findRequiredView throws when the id is absent from source; the quoted text names the field
    // in that error message.
    target.mParentView = Utils.findRequiredView(source, R.id.ll_parent_view, "field 'mParentView'");
    // findRequiredViewAsType also casts to AppSettingItem and fails when the view is of another
    // class.
    target.mShortcutSwitch = Utils.findRequiredViewAsType(source, R.id.menu_shortcut_switch, "field 'mShortcutSwitch'", AppSettingItem.class);
    target.mShortcutSet = Utils.findRequiredViewAsType(source, R.id.menu_shortcut_set, "field 'mShortcutSet'", AppSettingItem.class);
    // Rows that are both a field and a click target are looked up once and then cast, so the same
    // View backs both the field and the listener.
    view = Utils.findRequiredView(source, R.id.menu_update_settings, "field 'mUpdateSetting' and method 'onClick'");
    target.mUpdateSetting = Utils.castView(view, R.id.menu_update_settings, "field 'mUpdateSetting'", AppSettingItem.class);
    view_menu_update_settings = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so a double tap does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row passes the clicked view itself, so SettingsFragment.onClick decides by its id.
        target.onClick(p0);
      }
    });
    // The floating-window and notify rows are bound as fields only; no click from them is routed
    // here.
    target.mFloatWindowView = Utils.findRequiredViewAsType(source, R.id.preference_floating_window, "field 'mFloatWindowView'", AppSettingItem.class);
    target.mNotifySwitch = Utils.findRequiredViewAsType(source, R.id.menu_notify_switch, "field 'mNotifySwitch'", AppSettingItem.class);
    view = Utils.findRequiredView(source, R.id.menu_rp_switch, "field 'mRPSetting' and method 'onClick'");
    target.mRPSetting = Utils.castView(view, R.id.menu_rp_switch, "field 'mRPSetting'", AppSettingItem.class);
    view_menu_rp_switch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_notify_clean_switch, "field 'mNotityClean' and method 'onClick'");
    target.mNotityClean = Utils.castView(view, R.id.menu_notify_clean_switch, "field 'mNotityClean'", AppSettingItem.class);
    view_menu_notify_clean_switch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, rows are only click targets, so their error text names just the method and no
    // fragment field is set.
    view = Utils.findRequiredView(source, R.id.menu_permission_managerment, "method 'onClick'");
    view_menu_permission_managerment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_loginout, "method 'onClick'");
    view_menu_loginout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_security_guard, "method 'onClick'");
    view_menu_security_guard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_clean_up_speed, "method 'onClick'");
    view_menu_clean_up_speed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_hip_settings, "method 'onClick'");
    view_menu_hip_settings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_traffic_settings, "method 'onClick'");
    view_menu_traffic_settings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_message_center, "method 'onClick'");
    view_menu_message_center = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_about, "method 'onClick'");
    view_menu_about = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so any repeat call is caught by the check above.
    this.target = null;

    // Nulls every field the constructor set, so the fragment holds no views after unbind.
    target.mParentView = null;
    target.mShortcutSwitch = null;
    target.mShortcutSet = null;
    target.mUpdateSetting = null;
    target.mFloatWindowView = null;
    target.mNotifySwitch = null;
    target.mRPSetting = null;
    target.mNotityClean = null;

    // Detaching the listeners drops the anonymous classes, each of which holds the target
    // fragment.
    view_menu_update_settings.setOnClickListener(null);
    view_menu_update_settings = null;
    view_menu_rp_switch.setOnClickListener(null);
    view_menu_rp_switch = null;
    view_menu_notify_clean_switch.setOnClickListener(null);
    view_menu_notify_clean_switch = null;
    view_menu_permission_managerment.setOnClickListener(null);
    view_menu_permission_managerment = null;
    view_menu_loginout.setOnClickListener(null);
    view_menu_loginout = null;
    view_menu_security_guard.setOnClickListener(null);
    view_menu_security_guard = null;
    view_menu_clean_up_speed.setOnClickListener(null);
    view_menu_clean_up_speed = null;
    view_menu_hip_settings.setOnClickListener(null);
    view_menu_hip_settings = null;
    view_menu_traffic_settings.setOnClickListener(null);
    view_menu_traffic_settings = null;
    view_menu_message_center.setOnClickListener(null);
    view_menu_message_center = null;
    view_menu_about.setOnClickListener(null);
    view_menu_about = null;
  }
}
