package com.nortaria.sjgj.clean.deep.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.qihoo.cleandroid.sdk.i.videoclear.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import module.base.utils.ApplicationUtil;
import module.base.utils.StorageUtil;
import module.base.utils.StringUtil;

/**
 * Lists video files with selection checkboxes; clicking the row opens the video, and checking it
 * updates the item's selection flag in place.
 */
public class DeepVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;

    private List<VideoInfo> videos = new ArrayList<>();

    /**
     * Shared by every thumbnail load; it falls back to the play icon on error and center-crops the
     * image.
     */
    public RequestOptions options = null;

    private OnMediaListener mediaListener;


    public interface OnMediaListener {
        void onMediaClickListener(View v, int pos);
    }


    public OnMediaListener getOnMediaListener() {
        return mediaListener;
    }

    public void setOnMediaListener(OnMediaListener listener) {
        this.mediaListener = listener;
    }

    public DeepVideoAdapter(Context context) {
        this.context = context;

        options = new RequestOptions()
                .priority(Priority.NORMAL)
                .error(R.drawable.ic_deep_play_vector)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)}. Since it will be re-used to display different
     * items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.deeplargefilesitemlayout, parent, false);

        return new DeepLargeFilesHolder(view);
    }


    /**
     * Keeps the given list itself without copying it, and clears its selection flags, so every new
     * list starts with nothing selected.
     */
    public void setList(List<com.qihoo.cleandroid.sdk.i.videoclear.VideoInfo> videos) {
        this.videos = videos;

        //重置
        if (this.videos != null && this.videos.size() > 0) {
            for (VideoInfo info1 : this.videos) {
                if (info1.isSelected) {
                    info1.isSelected = false;
                }
            }
        }

        // Throws on a null list even though getItemCount allows null.
        HarwkinLogUtil.info("DeepVideoAdapter#setList#" + videos.size());
        notifyDataSetChanged();
    }


    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link android.widget.ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Override {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DeepLargeFilesHolder filesHolder = (DeepLargeFilesHolder) holder;

        // The captured position is used by the checkbox handler below and can go stale after items
        // move; the listener gets the live adapter position.
        final VideoInfo video = videos.get(position);
        if (video != null && video.path != null) {
            File file = new File(video.path);

            filesHolder.title.setText(file.getName());

            filesHolder.checkbox.setChecked(video.isSelected);
            filesHolder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(filesHolder.checkbox.isChecked(), video, position);
                    //刷新头部
                    if (mediaListener != null) {
                        mediaListener.onMediaClickListener(v, filesHolder.getAdapterPosition());
                    }
                }
            });

            // Items tied to an app show the app name and no thumbnail load; an unbound holder may
            // therefore still show an earlier item's icon.
            if (!StringUtil.isEmpty(video.packageName)) {
                filesHolder.subText.setText(ApplicationUtil.getAppName(video.packageName, context.getPackageManager()));
            } else {
                //设置描绘路径
                File pathFile = file.getParentFile();
                if (pathFile != null) {
                    filesHolder.subText.setText(pathFile.getPath());
                }

                Glide.with(context)
                        .load(file.getPath())
                        .thumbnail(0.25f)
                        .apply(options)
                        .into(filesHolder.icon);
            }

            // Shows the size on disk right now, which can differ from the video.size that is used
            // in the selection totals.
            filesHolder.subInfoText.setText(StorageUtil.formatSize(context, file.length()));

        }

    }


    /**
     * 获取已选文件大小
     */
    public long getSelectedSize() {
        long totalSize = 0;
        for (VideoInfo vinfo : videos) {
            totalSize = vinfo.isSelected ? totalSize + vinfo.size : totalSize;
        }
        return totalSize;
    }

    public List<com.qihoo.cleandroid.sdk.i.videoclear.VideoInfo> getSelectedList() {
        List<com.qihoo.cleandroid.sdk.i.videoclear.VideoInfo> selectedList = new ArrayList<>();
        for (VideoInfo vinfo : videos) {
            if (vinfo.isSelected) {
                selectedList.add(vinfo);
            }
        }
        return selectedList;
    }

    /**
     * Keeps the unselected videos as the new list and returns the total size of those dropped; it
     * deletes no files.
     */
    public long removerSelectedSize() {
        long totalSize = 0;
        List<VideoInfo> selectedList = new ArrayList<>();
        for (VideoInfo vinfo : videos) {
            if (!vinfo.isSelected) {
                selectedList.add(vinfo);
            } else {
                totalSize += vinfo.size;
            }
        }

        //刷新列表
        setList(selectedList);

        return totalSize;
    }


    /**
     * 获取未选择的list
     */
    public ArrayList<VideoInfo> getNoSelectedList() {
        ArrayList<VideoInfo> onSelectedList = new ArrayList<>();
        for (VideoInfo vinfo : videos) {
            if (!vinfo.isSelected) {
                onSelectedList.add(vinfo);
            }
        }
        return onSelectedList;
    }


    /**
     * Setting the same object back is a no-op on the list; the flag change alone records the
     * choice.
     */
    public void select(boolean isChecked, VideoInfo info, int position) {
        info.isSelected = isChecked;
        videos.set(position, info);
    }


    /**
     * Rebinds every row so that all checkboxes reflect the new state.
     */
    public void selectAll(boolean selectAll) {
        for (int i = 0; i < videos.size(); i++) {
            VideoInfo info = videos.get(i);
            info.isSelected = selectAll;
            videos.set(i, info);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }


    class DeepLargeFilesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(com.nortaria.sjgj.clean.R.id.title)
        TextView title;

        @BindView(R.id.subInfoText)
        TextView subInfoText;

        @BindView(R.id.subText)
        TextView subText;

        @BindView(com.nortaria.sjgj.clean.R.id.icon)
        ImageView icon;

        @BindView(com.nortaria.sjgj.clean.R.id.checkbox)
        CheckBox checkbox;


        public DeepLargeFilesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Returns NO_POSITION (-1) while a layout is pending, which would make get throw.
            VideoInfo video = videos.get(getAdapterPosition());
            if (video != null) {
                LocalUtils.playLocalVideo(context, video.path);
            }
        }
    }


}
