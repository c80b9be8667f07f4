/*
 * Builds a notification showing a count and a combined icon of apps, both read from static state
 * on BaseApplication. The constructor picks the layout, colors the two labels for the system
 * notification theme and toggles a spacer. updateNotifyNum then fills in the count and icon from
 * whatever BaseApplication holds at the time of the call. The constructors taking a package name,
 * a landscape/portrait pair or a Parcel skip this setup and leave the context null, so
 * updateNotifyNum relies on the Context constructor having been used.
 */
package com.nortaria.sjgj.base.view.notify;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.view.View;
import android.widget.RemoteViews;

import com.nortaria.sjgj.base.BaseApplication;
import com.nortaria.sjgj.base.util.FileUtil;
import com.nortaria.sjgj.base.util.ImageUtil;
import com.nortaria.sjgj.permission.rom.RomUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.base.R;

public class NotifyCleanRemoteViews extends RemoteViews {

    private Context context;

    public NotifyCleanRemoteViews(String packageName, int layoutId) {
        super(packageName, layoutId);
    }

    public NotifyCleanRemoteViews(RemoteViews landscape, RemoteViews portrait) {
        super(landscape, portrait);
    }

    public NotifyCleanRemoteViews(Parcel parcel) {
        super(parcel);
    }

    public NotifyCleanRemoteViews(Context context) {
        super(context.getPackageName(), R.layout.notify_notification_clean);
        this.context = context;

        // Colors are chosen per call from WifiRemoteViews.isDarkNotificationTheme, which compares
        // the detected notification text color with black.
        if (!WifiRemoteViews.isDarkNotificationTheme(this.context)) {
            setTextColor(R.id.tv_clean_num_lable1, this.context.getResources().getColor(R.color.neu_333333));
            setTextColor(R.id.tv_clean_num_lable2, this.context.getResources().getColor(R.color.neu_333333));
        } else {
            setTextColor(R.id.tv_clean_num_lable1, this.context.getResources().getColor(R.color.neu_cccccc));
            setTextColor(R.id.tv_clean_num_lable2, this.context.getResources().getColor(R.color.neu_cccccc));
        }

        if (RomUtils.isNeedDisplayNotifyBlank()) {
            setViewVisibility(R.id.v_blank, View.VISIBLE);
        } else {
            setViewVisibility(R.id.v_blank, View.GONE);
        }

        this.context = context;
    }

    public void updateNotifyNum() {
        setTextViewText(R.id.tv_clean_num, String.valueOf(BaseApplication.getNotifyNum()));

        Bitmap[] bitmaps = null;
        Bitmap bitmap = null;
        Map<String, ?> map = BaseApplication.getNotifyList();
        List<Bitmap> list = new ArrayList<Bitmap>();
        // Only the map keys are used, as package names; the values are ignored.
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String packageName = entry.getKey();
            Bitmap iconBitmap = FileUtil.getAppIcon(packageName);
            // When FileUtil has no icon, the installed app's icon is read from PackageManager
            // instead. If the package is not installed or memory runs out, the icon stays null and
            // that app is left out of the combined image.
            if (iconBitmap == null) {
                try {
                    Drawable drawable = context.getPackageManager().getApplicationIcon(context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA));
                    if (drawable != null) {
                        iconBitmap = ImageUtil.drawableToBitmap(drawable);
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            if (iconBitmap != null) {
                list.add(iconBitmap);
            }
        }

        try {
            bitmaps = new Bitmap[list.size()];
            bitmap = ImageUtil.combineAppIcons(context, list.toArray(bitmaps));
        } catch (Exception e) {
        }

        // If combining yields null or throws, the bundled default icon is shown instead.
        if (bitmap != null) {
            setImageViewBitmap(R.id.iv_app_icon, bitmap);
        } else {
            setImageViewResource(R.id.iv_app_icon, R.mipmap.ic_default_app_icon);
        }
    }
}
