/*
 * Adds the message's picture to the text rows that the base class fills in.
 */
package com.nortaria.sjgj.ui.settings.timeline.adapter;

import android.view.View;
import android.widget.ImageView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.model.PushMessageInfo;
import com.nortaria.sjgj.utils.BaseImgView;

/**
 * Holder for a link message (type 1001): the text rows plus the message's picture.
 */
public class AdMessageViewHolder extends BaseMessageViewHolder {
  ImageView mIvImage;

  public AdMessageViewHolder(View view) {
    super(view);
    mIvImage = (ImageView) view.findViewById(R.id.iv_image);
  }

  @Override
  public void setData(PushMessageInfo messageInfo) {
    super.setData(messageInfo);
    // The launcher icon is used for the placeholder, the error and the null-URL case. A radius of
    // 0 leaves the corners square.
    BaseImgView.loadimg(mIvImage, messageInfo.imageUrl, R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 0);
    // The read flag decides which of the two status icons shows.
    mIvStatus.setImageResource(messageInfo.read ? R.mipmap.ic_message_common_read : R.mipmap.ic_message_common_unread);
  }
}
