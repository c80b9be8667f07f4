/*
 * Connects a QQ child row holder's title, checkbox, size text and extra-value text to the views of
 * its row, and clears them on unbind. Lookups throw for a missing required view. unbind throws
 * IllegalStateException on a second call.
 */
package com.nortaria.sjgj.clean.deep.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.clean.R;

public class DeepQQStatelessSection$QQItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private DeepQQStatelessSection.QQItemViewHolder target;

  @UiThread
  public DeepQQStatelessSection$QQItemViewHolder_ViewBinding(DeepQQStatelessSection.QQItemViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // subInfoText and tvExtraValue use ids from the app's R class, unlike title and checkbox.
    target.subInfoText = Utils.findRequiredViewAsType(source, com.nortaria.sjgj.R.id.subInfoText, "field 'subInfoText'", TextView.class);
    target.tvExtraValue = Utils.findRequiredViewAsType(source, com.nortaria.sjgj.R.id.tv_extra_value, "field 'tvExtraValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepQQStatelessSection.QQItemViewHolder target = this.target;
    // The local copy is taken before target is nulled, so the fields can still be cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.checkbox = null;
    target.subInfoText = null;
    target.tvExtraValue = null;
  }
}
