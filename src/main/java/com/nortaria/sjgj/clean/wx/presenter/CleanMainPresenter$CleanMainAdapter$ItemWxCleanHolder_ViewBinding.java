/*
 * Generated view binding for a category row holder: the constructor looks up the icon, total size,
 * check mark and title views by id inside source and stores them in the holder, and unbind() nulls
 * them again. unbind() works once; a second call throws IllegalStateException because target has
 * already been cleared.
 */
package com.nortaria.sjgj.clean.wx.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;

public class CleanMainPresenter$CleanMainAdapter$ItemWxCleanHolder_ViewBinding implements Unbinder {
  private CleanMainPresenter.CleanMainAdapter.ItemWxCleanHolder target;

  @UiThread
  public CleanMainPresenter$CleanMainAdapter$ItemWxCleanHolder_ViewBinding(CleanMainPresenter.CleanMainAdapter.ItemWxCleanHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_total_size = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tv_total_size'", TextView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanMainPresenter.CleanMainAdapter.ItemWxCleanHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_total_size = null;
    target.iv_check = null;
    target.tv_title = null;
  }
}
