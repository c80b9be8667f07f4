/*
 * Fills the two text fields of an OptimizationSectionHolder from a source view by id, and clears
 * them again in unbind. Calling unbind after the bindings were already cleared throws
 * IllegalStateException.
 */
package com.nortaria.sjgj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;

public class OptimizationAdapter$OptimizationSectionHolder_ViewBinding implements Unbinder {
  private OptimizationAdapter.OptimizationSectionHolder target;

  @UiThread
  public OptimizationAdapter$OptimizationSectionHolder_ViewBinding(OptimizationAdapter.OptimizationSectionHolder target,
      View source) {
    this.target = target;

    // Both views are required: a missing id, or a view of another type, makes the lookup throw
    // with the field's name in the message.
    target.nameSectionText = Utils.findRequiredViewAsType(source, R.id.nameSectionText, "field 'nameSectionText'", TextView.class);
    target.infoSectionText = Utils.findRequiredViewAsType(source, R.id.infoSectionText, "field 'infoSectionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptimizationAdapter.OptimizationSectionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameSectionText = null;
    target.infoSectionText = null;
  }
}
