/*
 * Looks up each view a FetureAdapter row holder needs in the inflated row, by resource id, and
 * stores it in the holder's fields. It keeps a reference to the holder so that unbind can later
 * null those same fields. The binding is single-use: unbind drops the reference before clearing
 * the fields, so a second call throws.
 */
package com.nortaria.sjgj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.ui.badge.MaterialBadgeTextView;

public class FetureAdapter$FetureHolder_ViewBinding implements Unbinder {
  private FetureAdapter.FetureHolder target;

  @UiThread
  public FetureAdapter$FetureHolder_ViewBinding(FetureAdapter.FetureHolder target, View source) {
    this.target = target;

    // ButterKnife's required lookup fails with an exception if the id is absent or the view has
    // another type, and the quoted field name is used in that message.
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconImage, "field 'iconImageView'", AppCompatImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameView'", TextView.class);
    target.infoView = Utils.findRequiredViewAsType(source, R.id.infoText, "field 'infoView'", TextView.class);
    target.subInfoView = Utils.findRequiredViewAsType(source, R.id.subInfoText, "field 'subInfoView'", TextView.class);
    // The dividers are bound as plain View, so no type check or cast applies to them.
    target.dividerH = Utils.findRequiredView(source, R.id.dividerH, "field 'dividerH'");
    target.dividerV = Utils.findRequiredView(source, R.id.dividerV, "field 'dividerV'");
    target.badgeTextView = Utils.findRequiredViewAsType(source, R.id.newBadgeTextView, "field 'badgeTextView'", MaterialBadgeTextView.class);
    target.dotTextView = Utils.findRequiredViewAsType(source, R.id.dotTextView, "field 'dotTextView'", MaterialBadgeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FetureAdapter.FetureHolder target = this.target;
    // A null target means unbind already ran, because the reference is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.nameView = null;
    target.infoView = null;
    target.subInfoView = null;
    target.dividerH = null;
    target.dividerV = null;
    target.badgeTextView = null;
    target.dotTextView = null;
  }
}
