/*
 * Lists large files from a trash scan in a RecyclerView, with a checkbox on each row. Selection
 * state lives in each TrashInfo's isSelected flag. The adapter sets that flag directly only to
 * clear it in setList; checkbox taps and selectAll go to the presenter through onCheckedChanged.
 * The flags are then read back to total the selected sizes or to split the list.
 * removerSelectedSize keeps only the unselected entries, and setList clears every flag, so the
 * rows that remain start unchecked. A tap elsewhere on a row goes to a separate listener with the
 * adapter position.
 */
package com.nortaria.sjgj.clean.deep.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.clean.deep.presenter.IDeepCleanBigFilePresenter;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import module.base.utils.ApplicationUtil;
import module.base.utils.StorageUtil;
import module.base.utils.StringUtil;

public class DeepLargeFilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnDeepLargeItemClickListener itemClickListener;
    private Context context;
    /**
     * setList can store null here. getItemCount and getTrashInfo allow that, but the selection
     * methods loop over the list and need a non-null one.
     */
    List<TrashInfo> trashInfos = new ArrayList<>();

    /**
     * Handles selection changes. Without it, checkbox taps and selectAll change no flags, though
     * selectAll still redraws.
     */
    IDeepCleanBigFilePresenter presenter;

    public DeepLargeFilesAdapter(Context context) {
        this.context = context;
    }

    public void setClearPresenter(IDeepCleanBigFilePresenter presenter) {
        this.presenter = presenter;
    }

    public OnDeepLargeItemClickListener getOnDeepLargeItemClickListener() {
        return itemClickListener;
    }

    public void setOnDeepLargeItemClickListener(OnDeepLargeItemClickListener listener) {
        this.itemClickListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.deeplargefilesitemlayout, parent, false);
        return new DeepLargeFilesHolder(view);
    }


    /**
     * Returns the total size of the selected entries. For example, with entries of 10, 20 and 30
     * bytes where the first and last are selected, it returns 40 and keeps only the 20-byte entry.
     * The new list goes through setList, which redraws and leaves the old list object unchanged.
     */
    public long removerSelectedSize() {
        List<TrashInfo> temp = new ArrayList<>();
        long size = 0;
        for (TrashInfo trashInfo : trashInfos) {
            if (!trashInfo.isSelected) {
                temp.add(trashInfo);
            } else size += trashInfo.size;
        }
        setList(temp);
        return size;
    }


    /**
     * Uses the list as given and sets isSelected to false on the caller's own TrashInfo objects,
     * then redraws every row.
     */
    public void setList(List<TrashInfo> trashInfos) {
        this.trashInfos = trashInfos;
        if(trashInfos!=null){
            for (TrashInfo trashInfo : trashInfos) {
                if(trashInfo.isSelected) trashInfo.isSelected=false;
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Returns null only when the list is null; a position out of range still throws.
     */
    public TrashInfo getTrashInfo(int postion) {
        return trashInfos == null ? null : trashInfos.get(postion);
    }

    class DeepLargeFilesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(com.nortaria.sjgj.clean.R.id.icon)
        ImageView icon;

        @BindView(com.nortaria.sjgj.clean.R.id.title)
        TextView title;

        @BindView(R.id.subText)
        TextView subText;

        @BindView(R.id.subInfoText)
        TextView subInfoText;

        @BindView(com.nortaria.sjgj.clean.R.id.checkbox)
        CheckBox checkbox;


        public DeepLargeFilesHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position can be NO_POSITION (-1) while the row is being removed or laid out
            // again.
            if (itemClickListener != null) itemClickListener.onDeeLargeItemClick(v, getAdapterPosition());
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DeepLargeFilesHolder innerHolder = (DeepLargeFilesHolder) holder;
        final TrashInfo trashInfo = trashInfos.get(position);
        // If the entry or its path is null, the method returns early and a recycled holder keeps
        // what it showed before.
        if (trashInfo == null) return;

        if (trashInfo.path == null) return;

        File file = new File(trashInfo.path);

        innerHolder.icon.setImageResource(getFileIconRes(file.getPath()));
        innerHolder.title.setText(file.getName());
        innerHolder.checkbox.setChecked(trashInfo.isSelected);
        // A new listener is made on each bind and captures this row's TrashInfo, so a recycled
        // checkbox acts on the entry now shown.
        innerHolder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(trashInfo);
            }
        });

        // The second line shows the owning app's name when a package name is known, and otherwise
        // the parent folder path. With neither, the old text stays.
        if (!StringUtil.isEmpty(trashInfo.packageName))
            innerHolder.subText.setText(ApplicationUtil.getAppName(trashInfo.packageName, context.getPackageManager()));
        else {
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                innerHolder.subText.setText(parentFile.getPath());
            }
        }

        // The size shown is read from the file on disk, not from TrashInfo.size, which the
        // selection totals use. File.length() gives 0 for a missing file.
        innerHolder.subInfoText.setText(StorageUtil.formatSize(context, file.length()));
    }

    /**
     * Chooses an icon from the platform MIME table. For example, "movie.mp4" gives "video/mp4" and
     * so the video icon. An unknown extension, a missing extension or any exception keeps the
     * generic file icon.
     */
    private int getFileIconRes(String path) {

        int resID = R.mipmap.ic_deep_file;
        try {
            String ext = "";
            int i = path.lastIndexOf(".");
            // With no dot, or only a leading one, ext stays empty and no MIME lookup happens.
            if (i > 0) ext = path.substring(i + 1, path.length());
            String mimeType = null;
            if (!StringUtil.isEmpty(ext)) mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if (!StringUtil.isEmpty(mimeType)) {
                if (mimeType.contains("video/")) {
                    resID = R.mipmap.ic_deep_video;
                } else if (mimeType.contains("audio/")) {
                    resID = R.mipmap.ic_deep_voice;
                } else if (mimeType.contains("pdf")) {
                    resID = R.mipmap.ic_deep_pdf;
                } else if (mimeType.contains("zip") || mimeType.contains("rar") || mimeType.contains("7z") || mimeType.contains("bz") || mimeType.contains("bz2") || mimeType.contains("gzip")) {
                    resID = R.mipmap.ic_deep_zip;
                }
            }
        } catch (Throwable t) {
        }

        return resID;
    }


    public void select(TrashInfo info) {
        // Does not change the flag or redraw the row itself; this is left to the presenter.
        if (presenter != null) presenter.onCheckedChanged(info);
    }


    public long getSelectedSize() {
        long size = 0;
        for (TrashInfo trashInfo : trashInfos) {
            if (trashInfo.isSelected) size += trashInfo.size;
        }
        return size;
    }


    /**
     * Builds a new list of the unselected entries and leaves the adapter's list as it is.
     */
    public ArrayList<TrashInfo> getNoSelectedList() {
        ArrayList<TrashInfo> cacheChildInfos = new ArrayList<>();

        for (TrashInfo trashInfo : trashInfos) {
            if (!trashInfo.isSelected) {
                cacheChildInfos.add(trashInfo);
            }
        }
        return cacheChildInfos;
    }


    /**
     * Calls onCheckedChanged only for entries whose flag differs from the requested state and
     * skips those that already match. Then it redraws every row.
     */
    public void selectAll(boolean selected) {
        for (int i = 0; i < trashInfos.size(); i++) {
            TrashInfo childInfo = trashInfos.get(i);
            if (presenter != null) {
                if (selected) {
                    if (!childInfo.isSelected) {
                        presenter.onCheckedChanged(childInfo);
                    }
                } else {
                    if (childInfo.isSelected) {
                        presenter.onCheckedChanged(childInfo);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<TrashInfo> getList() {
        return trashInfos;
    }

    @Override
    public int getItemCount() {
        return trashInfos == null ? 0 : trashInfos.size();
    }


    public interface OnDeepLargeItemClickListener {
        void onDeeLargeItemClick(View view, int pos);
    }
}
