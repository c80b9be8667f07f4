/*
 * Connects a ProtectionResultHolder's icon, name, info and sub-info views, and its action button,
 * to the item view's children by id, and sets all five back to null on unbind. The holder attaches
 * a click handler to the button right after binding, so the layout must contain every id with the
 * stated type or the lookup throws. After the first unbind the target is null, so calling unbind
 * again throws IllegalStateException.
 */
package com.nortaria.sjgj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;

public class ProtectionResultAdapter$ProtectionResultHolder_ViewBinding implements Unbinder {
  private ProtectionResultAdapter.ProtectionResultHolder target;

  @UiThread
  public ProtectionResultAdapter$ProtectionResultHolder_ViewBinding(
      ProtectionResultAdapter.ProtectionResultHolder target, View source) {
    this.target = target;

    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconImage, "field 'iconImageView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameView'", TextView.class);
    target.infoView = Utils.findRequiredViewAsType(source, R.id.infoText, "field 'infoView'", TextView.class);
    target.subInfoView = Utils.findRequiredViewAsType(source, R.id.subInfoText, "field 'subInfoView'", TextView.class);
    target.doButton = Utils.findRequiredViewAsType(source, R.id.doButton, "field 'doButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtectionResultAdapter.ProtectionResultHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.nameView = null;
    target.infoView = null;
    target.subInfoView = null;
    target.doButton = null;
  }
}
