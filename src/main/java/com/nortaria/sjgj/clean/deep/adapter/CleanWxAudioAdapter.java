/*
 * Shows one RecyclerView row per TrashInfo in the given list, inflating item_clean_wx_audio_file
 * for each row. The presenter is held only through a WeakReference. Its mContext supplies the
 * inflater and its mView.bindViewHolder fills each row from its TrashInfo, so creating and binding
 * rows do nothing once the presenter has been collected. Apart from that, binding only attaches a
 * click handler to the whole row, which forwards the adapter position to the optional
 * OnItemClickListener. The listener field is read when the row is clicked, so it may be set before
 * or after rows are bound.
 */
package com.nortaria.sjgj.clean.deep.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.clean.deep.presenter.CleanAudioPresenter;
import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class CleanWxAudioAdapter extends RecyclerView.Adapter<CleanWxAudioAdapter.ItemImageOrVideoHolder> {

    /**
     * A weak reference lets the presenter be collected while the list still exists, so every use
     * checks get() for null first.
     */
    private WeakReference<CleanAudioPresenter> presenterRef;
    /**
     * Kept as the caller's own list rather than a copy, so getItemCount and onBindViewHolder read
     * its current size and contents.
     */
    private List<TrashInfo> trashList;

    public CleanWxAudioAdapter(CleanAudioPresenter presenter, List<TrashInfo> trashList) {
        presenterRef = new WeakReference<>(presenter) ;
        this.trashList = trashList;
    }

    @Override
    public ItemImageOrVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemImageOrVideoHolder holder = null;
        if (presenterRef != null && presenterRef.get() != null) {
            View convertView = LayoutInflater.from(presenterRef.get().mContext.get()).inflate(R.layout.item_clean_wx_audio_file, null);
            holder = new ItemImageOrVideoHolder(convertView);
        }

        return holder;

    }

    @Override
    public void onBindViewHolder(final ItemImageOrVideoHolder holder, final int position) {
        if (presenterRef != null && presenterRef.get() != null) {
            if (holder != null) {
                // Set again on each bind because a reused holder must report the position it now
                // shows.
                holder.parentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                presenterRef.get().mView.bindViewHolder(position, holder, trashList.get(position));
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return trashList.size();
    }

    public class ItemImageOrVideoHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvTotalSize;
        public ImageView ivChecked;
        public ImageView ivIcon;
        public View parentView;

        public ItemImageOrVideoHolder(View convertView) {
            super(convertView);
            parentView = convertView;
            tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            tvTotalSize = (TextView) convertView.findViewById(R.id.tv_total_size);
            ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            ivChecked = (ImageView) convertView.findViewById(R.id.iv_check);
        }
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener (OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(final int position);
    }
}
