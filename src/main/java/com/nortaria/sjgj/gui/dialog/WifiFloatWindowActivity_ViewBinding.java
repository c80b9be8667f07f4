/*
 * Butter Knife view binding for WifiFloatWindowActivity that fills the activity's view fields from
 * the layout by resource id and empties them again in unbind. It binds the same widgets as the
 * dialog binding except circularFillableLoaders.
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

public class WifiFloatWindowActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value here marks that unbinding has already happened.
   */
  private WifiFloatWindowActivity target;

  @UiThread
  public WifiFloatWindowActivity_ViewBinding(WifiFloatWindowActivity target) {
    // Uses the activity window's decor view as the search root, so setContentView has to have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiFloatWindowActivity_ViewBinding(WifiFloatWindowActivity target, View source) {
    this.target = target;

    // A missing id or a view of an unexpected class makes this throw at bind time rather than at
    // first use.
    target.mRvAppList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRvAppList'", RecyclerView.class);
    target.mIvRocket = Utils.findRequiredViewAsType(source, R.id.iv_rocket, "field 'mIvRocket'", ImageView.class);
    target.mLLBottomParent = Utils.findRequiredViewAsType(source, R.id.ll_bottom_parent, "field 'mLLBottomParent'", LinearLayout.class);
    target.mVTInput = Utils.findRequiredViewAsType(source, R.id.vset_input, "field 'mVTInput'", VerticalSwitchEditText.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mRLTopParent = Utils.findRequiredViewAsType(source, R.id.rl_top_parent, "field 'mRLTopParent'", RelativeLayout.class);
    // This and the other plain findRequiredView lookups return untyped Views.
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
    WifiFloatWindowActivity target = this.target;
    // Calling unbind twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field set in the constructor is nulled, so the activity does not hold on to views
    // after unbinding.
    target.mRvAppList = null;
    target.mIvRocket = null;
    target.mLLBottomParent = null;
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
