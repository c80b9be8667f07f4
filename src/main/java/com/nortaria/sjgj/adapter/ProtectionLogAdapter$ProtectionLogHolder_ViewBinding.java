/*
 * Connects a ProtectionLogHolder's name, info and time text views, and its logView container, to
 * the item view's children by id, and sets all four back to null on unbind. logView is looked up
 * as a plain View with no type check, which matches the type of its field. After the first unbind
 * the target is null, so calling unbind again throws IllegalStateException.
 */
package com.nortaria.sjgj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;

public class ProtectionLogAdapter$ProtectionLogHolder_ViewBinding implements Unbinder {
  private ProtectionLogAdapter.ProtectionLogHolder target;

  @UiThread
  public ProtectionLogAdapter$ProtectionLogHolder_ViewBinding(ProtectionLogAdapter.ProtectionLogHolder target,
      View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameView'", TextView.class);
    target.infoView = Utils.findRequiredViewAsType(source, R.id.infoText, "field 'infoView'", TextView.class);
    // The layout must contain the logView id, because the adapter changes this view's background
    // on every bind.
    target.logView = Utils.findRequiredView(source, R.id.logView, "field 'logView'");
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtectionLogAdapter.ProtectionLogHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.infoView = null;
    target.logView = null;
    target.timeView = null;
  }
}
