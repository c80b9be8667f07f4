/*
 * Shows a list of PushMessageInfo in a RecyclerView, picking each row's layout and holder from the
 * item's type field. A click on a row marks that item read, redraws the list, stores the item
 * through CommonDBManager and then hands it to the optional listener.
 */
package com.nortaria.sjgj.ui.settings.timeline.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.model.PushMessageInfo;

import java.util.List;

public class PushMessageAdapter extends RecyclerView.Adapter<BaseMessageViewHolder> {

  /**
   * The list is held by reference, not copied, so changes the caller makes to it appear only after
   * a notify call such as the one in updateList.
   */
  private List<PushMessageInfo> mDataSet;

  private OnItemClickListener mOnClickListener;

  public interface OnItemClickListener {
    void onItemClick(PushMessageInfo messageInfo);
  }

  public PushMessageAdapter(List<PushMessageInfo> data_set) {
    this.mDataSet = data_set;
  }

  @Override
  public int getItemViewType(int position) {
    return mDataSet.get(position).type;
  }

  @Override
  public BaseMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Only the types 1001, 1002 and 1003 get a holder; any other value of type falls through to a
    // null return.
    if (viewType == 1001) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_push_message_list_ad, parent, false);
      return new AdMessageViewHolder(v);
    } else if (viewType == 1002) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_push_message_list_text, parent, false);
      return new TextViewHolder(v);
    } else if (viewType == 1003) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_push_message_list_text_icon, parent, false);
      return new IconTextViewHolder(v);
    }

    return null;
  }

  @Override
  public void onBindViewHolder(BaseMessageViewHolder holder, final int position) {
    holder.mRootView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // read is set before saveOrUpdate so the stored record is saved as read, and
        // notifyDataSetChanged rebinds the rows so the ones that show read status redraw.
        mDataSet.get(position).read = true;
        notifyDataSetChanged();
        CommonDBManager.getInstance(v.getContext()).saveOrUpdate(mDataSet.get(position));
        if (mOnClickListener != null) {
          mOnClickListener.onItemClick(mDataSet.get(position));
        }
      }
    });
    holder.setData(mDataSet.get(position));
  }

  public void setOnItemClickListener(OnItemClickListener onClickListener) {
    mOnClickListener = onClickListener;
  }

  @Override
  public int getItemCount() {
    return mDataSet.size();
  }

  public void updateList(List<PushMessageInfo> data_set) {
    this.mDataSet = data_set;
    notifyDataSetChanged();
  }
}
