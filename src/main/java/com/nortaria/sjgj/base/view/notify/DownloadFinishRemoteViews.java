/*
 * Builds the notification shown when downloads have finished. The constructor picks the layout and
 * toggles a spacer view. updateNotifyNum must then be called to fill in the count and a combined
 * icon, both taken from the download manager's finished list. Each call only records view changes
 * on this RemoteViews, so it has to be posted again to show them.
 */
package com.nortaria.sjgj.base.view.notify;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.nortaria.sjgj.base.util.FileUtil;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.ImageUtil;
import com.nortaria.sjgj.download.model.DownloadInfo;
import com.nortaria.sjgj.download.model.DownloadManager;
import com.nortaria.sjgj.permission.rom.RomUtils;

import java.util.ArrayList;
import java.util.List;

import module.base.R;

public class DownloadFinishRemoteViews extends RemoteViews {

    private Context context;

    private boolean isDarkTheme = false;

    public DownloadFinishRemoteViews(Context context) {
        super(context.getPackageName(), R.layout.notify_download_finish);
        this.context = context;

        // The v_blank spacer is shown only when RomUtils says the device needs it; otherwise it is
        // collapsed with GONE.
        if (RomUtils.isNeedDisplayNotifyBlank()) {
            setViewVisibility(R.id.v_blank, View.VISIBLE);
        } else {
            setViewVisibility(R.id.v_blank, View.GONE);
        }

        this.context = context;
    }

    public void updateNotifyNum() {
        HarwkinLogUtil.info("isDarkNotificationTheme = " + isDarkTheme);

        List<DownloadInfo> downloadedInfoList = DownloadManager.getInstance(context).getDownloadFinishList();

        // A null or empty list changes nothing, so the text and icon from an earlier call stay as
        // they were.
        if (downloadedInfoList == null || downloadedInfoList.size() == 0) {
            return;
        }

        setTextViewText(R.id.tv_clean_num, String.format("%d款软件完成下载,点击安装", downloadedInfoList.size()));

        Bitmap[] bitmaps = null;
        Bitmap bitmap = null;
        List<Bitmap> list = new ArrayList<Bitmap>();
        // Packages whose icon FileUtil cannot supply are skipped. For example, three finished
        // downloads with one missing icon combine only two icons.
        for (DownloadInfo downloadInfo : downloadedInfoList) {
            Bitmap iconBitmap = FileUtil.getAppIcon(downloadInfo.getPkgName());
            if (iconBitmap != null) {
                list.add(iconBitmap);
            }
        }

        try {
            bitmaps = new Bitmap[list.size()];
            bitmap = ImageUtil.combineAppIcons(context, list.toArray(bitmaps));
        } catch (Exception e) {
        }

        // If combining returns null or throws, the bundled default icon is used instead.
        if (bitmap != null) {
            setImageViewBitmap(R.id.iv_app_icon, bitmap);
        } else {
            setImageViewResource(R.id.iv_app_icon, R.mipmap.ic_default_app_icon);
        }
    }
}
