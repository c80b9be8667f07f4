/*
 * Looks up a message row's title, body, date and read-status views once, then fills the three text
 * views from a PushMessageInfo on each bind. Subclasses add their own views and call this setData
 * through super.
 */
package com.nortaria.sjgj.ui.settings.timeline.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.DateUtil;
import com.nortaria.sjgj.model.PushMessageInfo;

public class BaseMessageViewHolder extends RecyclerView.ViewHolder {
  /**
   * These fields are package-private so that subclasses and PushMessageAdapter, which share this
   * package, can reach the root view for clicks and the status icon for read state.
   */
  View mRootView;
  TextView mTvTitle;
  TextView mTvBody;
  TextView mTvDate;
  ImageView mIvStatus;

  public BaseMessageViewHolder(View view) {
    super(view);
    this.mRootView = view;
    mTvTitle = (TextView) view.findViewById(R.id.tv_title);
    mTvBody = (TextView) view.findViewById(R.id.tv_desc);
    mTvDate = (TextView) view.findViewById(R.id.tv_date);
    mIvStatus = (ImageView) view.findViewById(R.id.iv_read_status);
  }

  /**
   * Empty title or body clears the previous text, so a recycled holder does not show another
   * message's title or body.
   */
  public void setData(PushMessageInfo messageInfo) {
    mTvTitle.setText(messageInfo.title);
    mTvBody.setText(messageInfo.body);

    mTvDate.setText(DateUtil.convert2String(messageInfo.date, "MM-dd"));
  }
}
