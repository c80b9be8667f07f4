/*
 * Fills the view fields of a ProtectionFragment from its inflated layout and releases them. The
 * constructor performs 28 lookups, one per field, and stops at the first id the layout lacks.
 * unbind() sets the same 28 fields to null in the same order. It also drops its own reference, so
 * the pair can run only once. A field added to or removed from one method must be mirrored in the
 * other.
 */
package com.nortaria.sjgj.gui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.ui.MaterialCheck;
import com.nortaria.sjgj.ui.progress.BestProgressBar;
import com.nortaria.sjgj.ui.rain.RainLayout;
import com.nortaria.sjgj.ui.shimmer.ShimmerFrameLayout;

public class ProtectionFragment_ViewBinding implements Unbinder {
  private ProtectionFragment target;

  @UiThread
  public ProtectionFragment_ViewBinding(ProtectionFragment target, View source) {
    this.target = target;

    // Most ids match their field names, but not all: this one uses app_bar, and mainLayout and
    // bestProgressBar below use mainBgImage and mProgressBar.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    // ShimmerFrameLayout, MaterialCheck, RainLayout and BestProgressBar are the app's own classes,
    // so the layout must declare exactly those types or the cast check fails.
    target.shimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'shimmer'", ShimmerFrameLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // The field is named mainLayout, yet it is typed and checked as an AppCompatImageView, the
    // background image.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainBgImage, "field 'mainLayout'", AppCompatImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mScanText = Utils.findRequiredViewAsType(source, R.id.scanText, "field 'mScanText'", TextView.class);
    target.mScanButton = Utils.findRequiredViewAsType(source, R.id.scanButton, "field 'mScanButton'", Button.class);
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'mCancelButton'", Button.class);
    target.mComleteButton = Utils.findRequiredViewAsType(source, R.id.completeButton, "field 'mComleteButton'", Button.class);
    target.mResultButton = Utils.findRequiredViewAsType(source, R.id.resultButton, "field 'mResultButton'", Button.class);
    // findRequiredView skips the type check and returns a plain View; the bars, safecenter,
    // resultBar and safeInfo are bound this way, so the fragment can only treat them as generic
    // views.
    target.mButtonBar = Utils.findRequiredView(source, R.id.buttonBar, "field 'mButtonBar'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.resultCheckIcon = Utils.findRequiredViewAsType(source, R.id.resultCheckIcon, "field 'resultCheckIcon'", MaterialCheck.class);
    target.protectionBar = Utils.findRequiredView(source, R.id.protectionBar, "field 'protectionBar'");
    target.scanBar = Utils.findRequiredView(source, R.id.scanBar, "field 'scanBar'");
    target.completeBar = Utils.findRequiredView(source, R.id.completeBar, "field 'completeBar'");
    target.safecenter = Utils.findRequiredView(source, R.id.safecenter, "field 'safecenter'");
    target.resultAlertScanIcon = Utils.findRequiredViewAsType(source, R.id.resultAlertScanIcon, "field 'resultAlertScanIcon'", ImageView.class);
    target.resultOKScanIcon = Utils.findRequiredViewAsType(source, R.id.resultOKScanIcon, "field 'resultOKScanIcon'", ImageView.class);
    target.rainLayout = Utils.findRequiredViewAsType(source, R.id.rainLayout, "field 'rainLayout'", RainLayout.class);
    target.protectionDetail = Utils.findRequiredViewAsType(source, R.id.protectionDetail, "field 'protectionDetail'", TextView.class);
    target.protectionView = Utils.findRequiredViewAsType(source, R.id.protectionView, "field 'protectionView'", LinearLayout.class);
    target.safeImage = Utils.findRequiredViewAsType(source, R.id.safeImage, "field 'safeImage'", ImageView.class);
    target.subSafeInfo = Utils.findRequiredViewAsType(source, R.id.subSafeInfo, "field 'subSafeInfo'", TextView.class);
    target.safeTitle = Utils.findRequiredViewAsType(source, R.id.safeTitle, "field 'safeTitle'", TextView.class);
    target.resultBar = Utils.findRequiredView(source, R.id.resultBar, "field 'resultBar'");
    // The id here is mProgressBar, while the field keeps the name bestProgressBar.
    target.bestProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'bestProgressBar'", BestProgressBar.class);
    target.safeInfo = Utils.findRequiredView(source, R.id.safeInfo, "field 'safeInfo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtectionFragment target = this.target;
    // A second unbind() stops here with an exception rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field keeps the fragment from holding its old view tree once the
    // bindings are released.
    target.mAppBarLayout = null;
    target.shimmer = null;
    target.collapsingToolbarLayout = null;
    target.mainLayout = null;
    target.mToolbar = null;
    target.mScanText = null;
    target.mScanButton = null;
    target.mCancelButton = null;
    target.mComleteButton = null;
    target.mResultButton = null;
    target.mButtonBar = null;
    target.mRecyclerView = null;
    target.resultCheckIcon = null;
    target.protectionBar = null;
    target.scanBar = null;
    target.completeBar = null;
    target.safecenter = null;
    target.resultAlertScanIcon = null;
    target.resultOKScanIcon = null;
    target.rainLayout = null;
    target.protectionDetail = null;
    target.protectionView = null;
    target.safeImage = null;
    target.subSafeInfo = null;
    target.safeTitle = null;
    target.resultBar = null;
    target.bestProgressBar = null;
    target.safeInfo = null;
  }
}
