/*
 * Generated view binding that fills TrafficFloatWindow's text and icon fields by view id from the
 * inflated layout. Utils.findRequiredViewAsType throws if a view is missing or of the wrong type.
 * unbind nulls both fields, and calling it a second time throws IllegalStateException.
 */
package com.nortaria.sjgj.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;

public class TrafficFloatWindow_ViewBinding implements Unbinder {
  private TrafficFloatWindow target;

  @UiThread
  public TrafficFloatWindow_ViewBinding(TrafficFloatWindow target, View source) {
    this.target = target;

    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_traffic_speed, "field 'mTvSpeed'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_traffic_speed_icon, "field 'mIvIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrafficFloatWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSpeed = null;
    target.mIvIcon = null;
  }
}
