/*
 * Connects a feature-list row holder to its child views and later releases them. The constructor
 * finds each child by resource id in the row view and stores it in the matching holder field. The
 * lookup fails if a view is missing or has the wrong type. unbind clears the same fields and drops
 * the holder, so it works only once for each binding.
 */
package com.nortaria.sjgj.clean.deep.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.ui.badge.MaterialBadgeTextView;

public class DeepCleanFetureAdapter$DeepCleanFetureHolder_ViewBinding implements Unbinder {
  private DeepCleanFetureAdapter.DeepCleanFetureHolder holder;

  @UiThread
  public DeepCleanFetureAdapter$DeepCleanFetureHolder_ViewBinding(
      DeepCleanFetureAdapter.DeepCleanFetureHolder holder, View view) {
    // The holder is kept so that unbind can later clear the same fields that are filled here.
    this.holder = holder;
    holder.iconImageView = Utils.findRequiredViewAsType(view, R.id.iconImage, "field 'iconImageView'", AppCompatImageView.class);
    holder.nameView = Utils.findRequiredViewAsType(view, R.id.nameText, "field 'nameView'", TextView.class);
    holder.infoView = Utils.findRequiredViewAsType(view, R.id.infoText, "field 'infoView'", TextView.class);
    holder.subInfoView = Utils.findRequiredViewAsType(view, R.id.subInfoText, "field 'subInfoView'", TextView.class);
    holder.dividerH = Utils.findRequiredView(view, R.id.dividerH, "field 'dividerH'");
    holder.dividerV = Utils.findRequiredView(view, R.id.dividerV, "field 'dividerV'");
    holder.progressBarView = Utils.findRequiredViewAsType(view, R.id.progressBarView, "field 'progressBarView'", ImageView.class);
    holder.badgeTextView = Utils.findRequiredViewAsType(view, R.id.newBadgeTextView, "field 'badgeTextView'", MaterialBadgeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepCleanFetureAdapter.DeepCleanFetureHolder holder = this.holder;
    // A null holder means unbind has already run, so a second call throws instead of doing
    // nothing.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared first, so any later call to unbind fails at the check above.
    this.holder = null;

    holder.iconImageView = null;
    holder.nameView = null;
    holder.infoView = null;
    holder.subInfoView = null;
    holder.dividerH = null;
    holder.dividerV = null;
    holder.progressBarView = null;
    holder.badgeTextView = null;
  }
}
