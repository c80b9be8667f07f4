/*
 * Butter Knife view binding for FloatWindowDialog. It looks up each widget by resource id under a
 * root view, stores it in the dialog's matching field, and unbind later sets those same fields
 * back to null.
 */
package com.nortaria.sjgj.gui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.view.VerticalSwitchEditText;

public class FloatWindowDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog until unbind, and set to null there so that a second unbind can be detected.
   */
  private FloatWindowDialog target;

  @UiThread
  public FloatWindowDialog_ViewBinding(FloatWindowDialog target) {
    // With no root view given, it searches the dialog window's decor view, so the dialog's content
    // must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FloatWindowDialog_ViewBinding(FloatWindowDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted field
    // name appears in that error message.
    target.mRvAppList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRvAppList'", RecyclerView.class);
    target.mIvRocket = Utils.findRequiredViewAsType(source, R.id.iv_rocket, "field 'mIvRocket'", ImageView.class);
    target.mLLBottomParent = Utils.findRequiredViewAsType(source, R.id.ll_bottom_parent, "field 'mLLBottomParent'", LinearLayout.class);
    target.circularFillableLoaders = Utils.findRequiredViewAsType(source, R.id.circularFillableLoaders, "field 'circularFillableLoaders'", ImageView.class);
    target.mVTInput = Utils.findRequiredViewAsType(source, R.id.vset_input, "field 'mVTInput'", VerticalSwitchEditText.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mRLTopParent = Utils.findRequiredViewAsType(source, R.id.rl_top_parent, "field 'mRLTopParent'", RelativeLayout.class);
    // Fields bound with findRequiredView are plain Views, so no type check or cast is done.
    target.mViewBlank = Utils.findRequiredView(source, R.id.v_blank, "field 'mViewBlank'");
    target.mTvRocketStatus = Utils.findRequiredViewAsType(source, R.id.tv_rocket_status, "field 'mTvRocketStatus'", TextView.class);
    target.mCleanView = Utils.findRequiredView(source, R.id.cleanView, "field 'mCleanView'");
    target.mTrafficView = Utils.findRequiredView(source, R.id.trafficView, "field 'mTrafficView'");
    target.mFreeWiFiView = Utils.findRequiredView(source, R.id.freewifiView, "field 'mFreeWiFiView'");
    target.mSoftView = Utils.findRequiredView(source, R.id.softView, "field 'mSoftView'");
    target.mIvGB = Utils.findRequiredViewAsType(source, R.id.iv_gb_config, "field 'mIvGB'", ImageView.class);
    target.mTvGB = Utils.findRequiredViewAsType(source, R.id.tv_gb_config, "field 'mTvGB'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatWindowDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // dialog.
    this.target = null;

    // Clearing each field set in the constructor releases the dialog's references to its views.
    target.mRvAppList = null;
    target.mIvRocket = null;
    target.mLLBottomParent = null;
    target.circularFillableLoaders = null;
    target.mVTInput = null;
    target.mIvClose = null;
    target.mRLTopParent = null;
    target.mViewBlank = null;
    target.mTvRocketStatus = null;
    target.mCleanView = null;
    target.mTrafficView = null;
    target.mFreeWiFiView = null;
    target.mSoftView = null;
    target.mIvGB = null;
    target.mTvGB = null;
  }
}
