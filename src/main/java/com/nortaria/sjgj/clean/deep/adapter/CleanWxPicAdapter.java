/*
 * Feeds a RecyclerView with one CommonImageIcon per TrashInfo, creating each cell in code rather
 * than from a layout. The presenter is held weakly. Its mContext builds the icon view and its
 * mView.bindViewHolder fills it from the row's TrashInfo, and both steps are skipped when the
 * presenter is gone. The adapter's own binding work is to make a tap on the icon call the optional
 * OnItemClickListener with the row position.
 */
package com.nortaria.sjgj.clean.deep.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nortaria.sjgj.clean.deep.presenter.CleanPicPresenter;
import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;
import com.qihoo360.mobilesafe.ui.common.row.CommonImageIcon;

import java.lang.ref.WeakReference;
import java.util.List;

public class CleanWxPicAdapter extends RecyclerView.Adapter<CleanWxPicAdapter.ItemImageOrVideoHolder> {
    /**
     * Weak, so the list does not keep the presenter alive; each use checks get() for null first.
     */
    private WeakReference<CleanPicPresenter> presenterRef;
    private List<TrashInfo> trashList;

    public CleanWxPicAdapter(CleanPicPresenter presenter, List<TrashInfo> trashList) {
        presenterRef = new WeakReference<>(presenter) ;
        this.trashList = trashList;
    }

    @Override
    public ItemImageOrVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when the presenter has been collected, and that null is what gets returned.
        ItemImageOrVideoHolder holder = null;
        if (presenterRef != null && presenterRef.get() != null) {
            CommonImageIcon image = new CommonImageIcon(presenterRef.get().mContext.get());
            holder = new ItemImageOrVideoHolder(image);
        }

        return holder;

    }

    @Override
    public void onBindViewHolder(final ItemImageOrVideoHolder holder, final int position) {
        if (presenterRef != null && presenterRef.get() != null) {
            if (holder != null) {
                holder.image.setOnClickListener(new View.OnClickListener() {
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
        /**
         * This is the holder's whole item view, serving both as the cell shown and as the target
         * of the click handler.
         */
        public CommonImageIcon image;

        public ItemImageOrVideoHolder(CommonImageIcon image) {
            super(image);
            this.image = image;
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
