/*
 * Looks up the activity's toolbar, list and status view by id under a root view and assigns them
 * to its fields; unbind clears those fields and may be called only once.
 */
package com.nortaria.sjgj.clean.deep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.ui.status.MultipleStatusView;

public class DeepCleanPicturesActivity_ViewBinding implements Unbinder {
  private DeepCleanPicturesActivity target;

  @UiThread
  public DeepCleanPicturesActivity_ViewBinding(DeepCleanPicturesActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeepCleanPicturesActivity_ViewBinding(DeepCleanPicturesActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.list_multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepCleanPicturesActivity target = this.target;
    // A second unbind throws, since the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRvList = null;
    target.mMultipleStatusView = null;
  }
}
