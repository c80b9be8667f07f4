/*
 * Lists TrashInfo items as CommonImageIcon rows and hands all row content to the detail
 * presenter's view through bindViewHolder. The adapter reads the caller's list directly, so the
 * item count follows that list's current size. Row taps are forwarded by position to an optional
 * listener.
 */
package com.nortaria.sjgj.clean.wx.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nortaria.sjgj.clean.wx.presenter.CleanDetailPresenter;
import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;
import com.qihoo360.mobilesafe.ui.common.row.CommonImageIcon;

import java.lang.ref.WeakReference;
import java.util.List;

public class CleanWxAdapter extends RecyclerView.Adapter<CleanWxAdapter.ItemImageOrVideoHolder> {

    private List<TrashInfo> trashList;
    /**
     * The presenter is held weakly, so the adapter does not keep it alive. Once it is gone,
     * rows are created from the parent's context and binding does nothing.
     */
    private WeakReference<CleanDetailPresenter> presenterRef;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    OnItemClickListener itemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public CleanWxAdapter(CleanDetailPresenter presenterRef, List<TrashInfo> trashList) {
        this.presenterRef = new WeakReference<>(presenterRef);
        this.trashList = trashList;
    }

    @Override
    public ItemImageOrVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When the presenter has been collected, the row is created from the parent's context,
        // since RecyclerView does not accept a null holder from this method.
        ItemImageOrVideoHolder holder = null;

        // The presenter's stored context is used when available.
        if (presenterRef != null && presenterRef.get() != null) {
            CommonImageIcon item = new CommonImageIcon(presenterRef.get().mContext.get());
            holder = new ItemImageOrVideoHolder(item);
        } else {
            holder = new ItemImageOrVideoHolder(new CommonImageIcon(parent.getContext()));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemImageOrVideoHolder holder, final int position) {
        // A click listener is attached on each bind because the captured position is the one
        // current at bind time.
        if (presenterRef != null && presenterRef.get() != null && holder != null) {
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            // All visual binding is delegated to the view held by the presenter, passing the
            // TrashInfo at this position.
            presenterRef.get().mView.bindViewHolder(position, holder, trashList.get(position));
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return trashList.size();
    }

    public class ItemImageOrVideoHolder extends RecyclerView.ViewHolder {
        public CommonImageIcon image;

        public ItemImageOrVideoHolder(CommonImageIcon image) {
            super(image);
            this.image = image;

        }
    }

}
