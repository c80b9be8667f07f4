/*
 * Connects a QQ section header holder to the six views of its inflated row, then releases them
 * again. The constructor looks up each view by id and casts it to the field's type. It throws,
 * naming the field, when a required view is missing. unbind nulls every field and works only once
 * per binding.
 */
package com.nortaria.sjgj.clean.deep.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.clean.R;

public class DeepQQStatelessSection$QQHeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which marks the binding as released.
   */
  private DeepQQStatelessSection.QQHeaderViewHolder target;

  @UiThread
  public DeepQQStatelessSection$QQHeaderViewHolder_ViewBinding(DeepQQStatelessSection.QQHeaderViewHolder target,
      View source) {
    this.target = target;

    // Ids come from two R classes, the clean module's and the app's, so a renamed id must be
    // changed in the class it is taken from.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subInfoText = Utils.findRequiredViewAsType(source, com.nortaria.sjgj.R.id.subInfoText, "field 'subInfoText'", TextView.class);
    target.subText = Utils.findRequiredViewAsType(source, com.nortaria.sjgj.R.id.subText, "field 'subText'", TextView.class);
    target.upImage = Utils.findRequiredViewAsType(source, com.nortaria.sjgj.R.id.upImage, "field 'upImage'", ImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepQQStatelessSection.QQHeaderViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind call fail here instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subInfoText = null;
    target.subText = null;
    target.upImage = null;
    target.checkbox = null;
    target.icon = null;
  }
}
