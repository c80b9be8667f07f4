/*
 * Connects a large-file row holder to its title, checkbox, two text lines and icon. Each view is
 * found by id in the row view, and the lookup fails if a view is missing or has the wrong type;
 * unbind clears the fields once. The title, checkbox and icon ids come from the clean module's R
 * class, and the two text lines come from the app's.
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

public class DeepLargeFilesAdapter$DeepLargeFilesHolder_ViewBinding implements Unbinder {
  private DeepLargeFilesAdapter.DeepLargeFilesHolder holder;

  @UiThread
  public DeepLargeFilesAdapter$DeepLargeFilesHolder_ViewBinding(
      DeepLargeFilesAdapter.DeepLargeFilesHolder holder, View view) {
    this.holder = holder;
    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    holder.checkbox = Utils.findRequiredViewAsType(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    holder.subInfoText = Utils.findRequiredViewAsType(view, com.nortaria.sjgj.R.id.subInfoText, "field 'subInfoText'", TextView.class);
    holder.subText = Utils.findRequiredViewAsType(view, com.nortaria.sjgj.R.id.subText, "field 'subText'", TextView.class);
    holder.icon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepLargeFilesAdapter.DeepLargeFilesHolder holder = this.holder;
    // A second call to unbind throws, because the holder has already been released.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.title = null;
    holder.checkbox = null;
    holder.subInfoText = null;
    holder.subText = null;
    holder.icon = null;
  }
}
