/*
 * Fills the base class's text rows and then sets the read or unread icon.
 */
package com.nortaria.sjgj.ui.settings.timeline.adapter;

import android.view.View;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.model.PushMessageInfo;

/**
 * Holder for a plain text message (type 1002): title, body, date and the read mark.
 */
public class TextViewHolder extends BaseMessageViewHolder {

  public TextViewHolder(View view) {
    super(view);
  }

  @Override
  public void setData(PushMessageInfo messageInfo) {
    super.setData(messageInfo);
    // mIvStatus comes from the base holder.
    mIvStatus.setImageResource(messageInfo.read ? R.mipmap.ic_message_common_read : R.mipmap.ic_message_common_unread);
  }
}
