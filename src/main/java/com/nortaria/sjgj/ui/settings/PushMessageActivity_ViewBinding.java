/*
 * Butter Knife binding that fills PushMessageActivity.mRecycler from a view tree and clears it
 * again on unbind. The one-argument constructor searches the window's decor view.
 */
package com.nortaria.sjgj.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;

public class PushMessageActivity_ViewBinding implements Unbinder {
  private PushMessageActivity target;

  @UiThread
  public PushMessageActivity_ViewBinding(PushMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushMessageActivity_ViewBinding(PushMessageActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or it is not a RecyclerView; the field description is used in
    // that error message.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.time_line_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushMessageActivity target = this.target;
    // A second unbind fails here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
