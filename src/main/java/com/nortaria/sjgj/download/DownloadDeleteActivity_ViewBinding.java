/*
 * Binds the four views that DownloadDeleteActivity marks with @BindView and clears them again.
 * Each lookup goes through Utils.findRequiredViewAsType, which throws with the field's name when a
 * view is missing or has the wrong type. unbind nulls the fields and may run only once.
 */
package com.nortaria.sjgj.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.ui.status.MultipleStatusView;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnA3;

public class DownloadDeleteActivity_ViewBinding implements Unbinder {
  private DownloadDeleteActivity target;

  @UiThread
  public DownloadDeleteActivity_ViewBinding(DownloadDeleteActivity target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadDeleteActivity_ViewBinding(DownloadDeleteActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCBDelete = Utils.findRequiredViewAsType(source, R.id.cb_delete, "field 'mCBDelete'", CommonBtnA3.class);
    target.mRvDownloadList = Utils.findRequiredViewAsType(source, R.id.rv_download, "field 'mRvDownloadList'", RecyclerView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.list_multiple_status_view, "field 'mStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadDeleteActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCBDelete = null;
    target.mRvDownloadList = null;
    target.mStatusView = null;
  }
}
