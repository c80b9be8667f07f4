/*
 * Connects a ProtectionHolder's icon, name and info fields to the matching children of its item
 * view, looking each up by id, and sets them back to null on unbind. The holder is kept only from
 * construction until the first unbind, so a second unbind call throws IllegalStateException.
 */
package com.nortaria.sjgj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;

public class ProtectionAdapter$ProtectionHolder_ViewBinding implements Unbinder {
  private ProtectionAdapter.ProtectionHolder target;

  @UiThread
  public ProtectionAdapter$ProtectionHolder_ViewBinding(ProtectionAdapter.ProtectionHolder target, View source) {
    this.target = target;

    // Each lookup throws if the item layout lacks the id or the view has another type, so
    // protectionitemlayout must define all three.
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconImage, "field 'iconImageView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameView'", TextView.class);
    target.infoView = Utils.findRequiredViewAsType(source, R.id.infoText, "field 'infoView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtectionAdapter.ProtectionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.nameView = null;
    target.infoView = null;
  }
}
