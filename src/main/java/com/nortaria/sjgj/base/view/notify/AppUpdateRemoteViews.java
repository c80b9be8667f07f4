/*
 * Builds the custom notification layout announcing an app update and fills it from an update
 * response at construction. The other constructors only pass through to RemoteViews and leave the
 * context unset.
 */
package com.nortaria.sjgj.base.view.notify;

import android.content.Context;
import android.os.Parcel;
import android.widget.RemoteViews;

import module.base.utils.StringUtil;
import com.nortaria.sjgj.net.sdk.api.resp.AppUpdateResponseBody;

import module.base.R;

public class AppUpdateRemoteViews extends RemoteViews {

    private Context context;

    public AppUpdateRemoteViews(String packageName, int layoutId) {
        super(packageName, layoutId);
    }

    public AppUpdateRemoteViews(RemoteViews landscape, RemoteViews portrait) {
        super(landscape, portrait);
    }

    public AppUpdateRemoteViews(Parcel parcel) {
        super(parcel);
    }

    public AppUpdateRemoteViews(Context context, AppUpdateResponseBody appUpdate) {
        super(context.getPackageName(), R.layout.notify_app_has_update);
        this.context = context;

        // The title joins a fixed prefix, the response's version name and a fixed suffix, with no
        // separators between them.
        setTextViewText(R.id.tv_notify_update_title, String.format("%s%s%s", "有重大更新:", appUpdate.verName, "发布！"));

        // When the description is empty, the content view keeps the text the layout defines.
        if (!StringUtil.isEmpty(appUpdate.desc)) {
            setTextViewText(R.id.tv_notify_update_content, appUpdate.desc);
        }

        this.context = context;
    }
}
