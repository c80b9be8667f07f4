/*
 * Extends the base message row with an icon and a read or unread status image. The icon comes from
 * FileUtil.getAppIcon on the message's extra value, or is the launcher icon otherwise.
 */
package com.nortaria.sjgj.ui.settings.timeline.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.FileUtil;
import module.base.utils.StringUtil;
import com.nortaria.sjgj.model.PushMessageInfo;

public class IconTextViewHolder extends BaseMessageViewHolder {
  ImageView mIvIcon;

  public IconTextViewHolder(View view) {
    super(view);
    mIvIcon = (ImageView) view.findViewById(R.id.iv_icon);
  }

  @Override
  public void setData(PushMessageInfo messageInfo) {
    super.setData(messageInfo);

    // The empty-extra branch and a null bitmap both set the launcher icon, so a recycled row never
    // keeps a previous message's icon.
    if (!StringUtil.isEmpty(messageInfo.extra)) {
      Bitmap bitmap = FileUtil.getAppIcon(messageInfo.extra);
      if (bitmap == null) {
        mIvIcon.setImageResource(R.mipmap.ic_launcher);
      } else {
        mIvIcon.setImageBitmap(bitmap);
      }
    } else {
      mIvIcon.setImageResource(R.mipmap.ic_launcher);
    }
    mIvStatus.setImageResource(messageInfo.read ? R.mipmap.ic_message_common_read : R.mipmap.ic_message_common_unread);

  }
}
