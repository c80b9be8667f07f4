/*
 * Connects a large-file row holder to its title, icon, checkbox and two text views, and clears
 * them on unbind. Each lookup finds the view by id, casts it to the field's type and throws,
 * naming the field, when it is missing. unbind may run only once, because it nulls target before
 * clearing the fields.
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

public class DeepVideoAdapter$DeepLargeFilesHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null state is what rejects a repeated unbind.
   */
  private DeepVideoAdapter.DeepLargeFilesHolder target;

  @UiThread
  public DeepVideoAdapter$DeepLargeFilesHolder_ViewBinding(DeepVideoAdapter.DeepLargeFilesHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // subInfoText and subText use the app's R class, while the other three use the clean module's.
    target.subInfoText = Utils.findRequiredViewAsType(source, com.nortaria.sjgj.R.id.subInfoText, "field 'subInfoText'", TextView.class);
    target.subText = Utils.findRequiredViewAsType(source, com.nortaria.sjgj.R.id.subText, "field 'subText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepVideoAdapter.DeepLargeFilesHolder target = this.target;
    // A second unbind throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.icon = null;
    target.checkbox = null;
    target.subInfoText = null;
    target.subText = null;
  }
}
