/*
 * Connects an OptimizationHolder to the views of one row. The constructor looks up each view by id
 * in the source view and assigns it to the matching holder field, and unbind sets all of those
 * fields back to null. The holder reference is kept only until unbind, so unbind may run once; a
 * second call throws IllegalStateException.
 */
package com.nortaria.sjgj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;

public class OptimizationAdapter$OptimizationHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled. It becomes null once unbind runs, which is how a repeated
   * unbind is detected.
   */
  private OptimizationAdapter.OptimizationHolder target;

  @UiThread
  public OptimizationAdapter$OptimizationHolder_ViewBinding(OptimizationAdapter.OptimizationHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // the row layout must contain all eight views.
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconImage, "field 'iconImageView'", AppCompatImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.mIgnoreText = Utils.findRequiredViewAsType(source, R.id.ignoreText, "field 'mIgnoreText'", TextView.class);
    target.subText = Utils.findRequiredViewAsType(source, R.id.subText, "field 'subText'", TextView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.infoText, "field 'infoText'", TextView.class);
    target.arrowImage = Utils.findRequiredViewAsType(source, R.id.arrowImage, "field 'arrowImage'", ImageView.class);
    target.subView = Utils.findRequiredView(source, R.id.item_sub_layout, "field 'subView'");
    target.sectionLayout = Utils.findRequiredViewAsType(source, R.id.sectionLayout, "field 'sectionLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptimizationAdapter.OptimizationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that any later unbind fails at the check
    // above.
    this.target = null;

    target.iconImageView = null;
    target.nameText = null;
    target.mIgnoreText = null;
    target.subText = null;
    target.infoText = null;
    target.arrowImage = null;
    target.subView = null;
    target.sectionLayout = null;
  }
}
