/*
 * Connects a HidedFragment to the views of an inflated layout and later disconnects it. The
 * constructor looks up each widget by id and stores it in the fragment's field. unbind() clears
 * those fields once, and a second call throws. One instance serves one bind/unbind cycle.
 */
package com.nortaria.sjgj.gui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;

public class HidedFragment_ViewBinding implements Unbinder {
  private HidedFragment target;

  @UiThread
  public HidedFragment_ViewBinding(HidedFragment target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class; the quoted
    // field name only appears in the error raised when the view is absent.
    target.infoText = Utils.findRequiredViewAsType(source, R.id.infoText, "field 'infoText'", TextView.class);
    target.copyButton = Utils.findRequiredViewAsType(source, R.id.copyButton, "field 'copyButton'", Button.class);
    target.copyPushClientIdButton = Utils.findRequiredViewAsType(source, R.id.copyPushClientIdButton, "field 'copyPushClientIdButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HidedFragment target = this.target;
    // The target is nulled before the fields are cleared, so any later unbind() call fails here
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoText = null;
    target.copyButton = null;
    target.copyPushClientIdButton = null;
  }
}
