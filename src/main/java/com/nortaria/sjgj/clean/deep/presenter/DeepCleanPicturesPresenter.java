/*
 * Drives the picture-cleaning page from DeepCleanPicturesHelper. onCreate shows the helper's
 * similar-photo categories and compress result when they are already loaded; otherwise it
 * registers a listener that forwards scan progress and the finished categories, then starts a
 * scan. onResume reloads the categories and posts them again, and onDestroy tears the helper down.
 * The nested DeepCleanPicturesAdapter renders DeepPictureCommonItemInfo cards, each with an
 * optional summary, tag, button, menu marker and up to three thumbnails, and sends clicks to the
 * item's OnFmClickListener.
 */
package com.nortaria.sjgj.clean.deep.presenter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import module.base.utils.StringUtil;
import com.nortaria.sjgj.clean.deep.helper.DeepCleanPicturesHelper;
import com.nortaria.sjgj.clean.deep.model.DeepPictureCommonItemInfo;
import com.nortaria.sjgj.clean.deep.view.IDeepCleanPicturesView;
import com.nortaria.sjgj.utils.BaseImgView;
import com.qihoo.cleandroid.sdk.i.IPhotoCompressBase;
import com.qihoo.cleandroid.sdk.pritania.entry.PhotoSimilarCategory;
import com.qihoo.cleandroid.sdk.photocompress.entry.PhotoCompressImageGroupInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DeepCleanPicturesPresenter implements IDeepCleanPicturesPresenter {
    private IDeepCleanPicturesView view;
    private WeakReference<Context> contextRef;
    private DeepCleanPicturesHelper picturesHelper;
    private DeepCleanPicturesAdapter adapter;

    private boolean compressMode = false;

    public DeepCleanPicturesPresenter(IDeepCleanPicturesView pictureView, Context context, boolean isCompress) {
        this.view = pictureView;
        this.compressMode = isCompress;
        contextRef = new WeakReference<Context>(context);
    }

    @Override
    public void onCreate() {
        HarwkinLogUtil.info("DeepCleanPicturesPresenter", "onCreate");
        picturesHelper = DeepCleanPicturesHelper.getInstance(contextRef.get());

        // The adapter starts empty; rows appear only once updateList gives it a list.
        adapter = new DeepCleanPicturesAdapter(DeepCleanPicturesPresenter.this, new ArrayList<DeepPictureCommonItemInfo>());

        // On the cached path the compress tile is posted only when its result list is non-empty.
        if (picturesHelper.getCategoties() != null && picturesHelper.getCategoties().size() > 0) {
            view.onScanCompelete(0, picturesHelper.getCategoties());
            if (picturesHelper.getCompressInfos() != null && picturesHelper.getCompressInfos().mList != null && picturesHelper.getCompressInfos().mList.size() > 0) {
                view.onCompressScanCompelete(0, picturesHelper.getCompressInfos());
            }
        } else {
            // This key names the listener inside the helper.
            picturesHelper.addListener("DeepCleanPicturesPresenter", new DeepCleanPicturesHelper.OnTrashScanFinishListener() {
                @Override
                public void OnTrashScanProgress(int curValue) {
                    view.updateProgress(curValue);
                }

                @Override
                public void OnTrashScanFinish(long dataSize, List<PhotoSimilarCategory> lists) {
                    view.onScanCompelete(dataSize, lists);
                }

                // A scan's compress result is not forwarded from here; only the cached path in
                // onCreate and the repost in onResume show it.
                @Override
                public void OnCompressScanFinish(long dataSize, IPhotoCompressBase.CompleteResultInfo<PhotoCompressImageGroupInfo> completeResultInfo) {
                }
            });

            picturesHelper.startScan();
        }
    }

    @Override
    public void onResume() {
        picturesHelper.loadCatories();

        if (picturesHelper.getCategoties() != null) {
            // The data size passed is 0, as on the cached path in onCreate.
            view.onScanCompelete(0, picturesHelper.getCategoties());
            // the tiles were rebuilt without the compress tile: it goes after them again
            view.onCompressScanCompelete(0, picturesHelper.getCompressInfos());
        }
    }

    @Override
    public void onDestroy() {
        HarwkinLogUtil.info("DeepCleanPicturesPresenter", "onDestroy");
        // The helper is torn down on every destroy, whether or not results are cached.
        picturesHelper.onDestroy();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * Being static, the adapter holds no implicit presenter reference; it reaches the presenter
     * only through presenterRef, which supplies the context for inflation.
     */
    public static class DeepCleanPicturesAdapter extends RecyclerView.Adapter<DeepCleanPicturesAdapter.BaseItemCleanWxHolder> {
        private List<DeepPictureCommonItemInfo> items;
        private WeakReference<DeepCleanPicturesPresenter> presenterRef;

        DeepCleanPicturesAdapter(DeepCleanPicturesPresenter presenter, List<DeepPictureCommonItemInfo> _items) {
            presenterRef = new WeakReference<>(presenter);
            items = _items;
        }

        @Override
        public DeepCleanPicturesAdapter.BaseItemCleanWxHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflation needs the presenter's context, so once the presenter has been collected no
            // view is inflated and null is returned.
            CommonItemHolder vh = null;

            if (presenterRef != null && presenterRef.get() != null) {
                View v = LayoutInflater.from(presenterRef.get().contextRef.get()).inflate(R.layout.item_clean_wx_common_list, parent, false);
                vh = new CommonItemHolder(v);
            }

            return vh;
        }

        @Override
        public void onBindViewHolder(DeepCleanPicturesAdapter.BaseItemCleanWxHolder holder, int position) {
            if (presenterRef != null && presenterRef.get() != null) {
                // Every holder created by onCreateViewHolder is a CommonItemHolder, so the cast
                // matches.
                if (holder != null) {
                    ((CommonItemHolder) holder).updateView(items.get(position));
                }
            }
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so it follows the row's place rather than the item.
            return position;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Takes the caller's list as given and redraws all rows.
         */
        public void updateList(List<DeepPictureCommonItemInfo> list) {
            items = list;
            notifyDataSetChanged();
        }

        /**
         * Holds the icon and title views that every card has.
         */
        public class BaseItemCleanWxHolder extends RecyclerView.ViewHolder {
            View itemView;
            AppCompatImageView iconView;
            TextView titleView;

            public BaseItemCleanWxHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                iconView = (AppCompatImageView) itemView.findViewById(R.id.iv_icon);
                titleView = (TextView) itemView.findViewById(R.id.tv_title);
            }
        }

        public class CommonItemHolder extends BaseItemCleanWxHolder {
            private TextView summaryView;
            private TextView tagView;
            private TextView opButton;
            private LinearLayout topArea;
            private TextView selectItemsView;
            private LinearLayout picturesLayout;
            private ImageView picture1View;
            private ImageView picture2View;
            private ImageView picture3View;

            public CommonItemHolder(View itemView) {
                super(itemView);
                // The summary and tag ids come from the clean module's R; the others come from the
                // app's R.
                summaryView = (TextView) itemView.findViewById(com.nortaria.sjgj.clean.R.id.tv_summary);
                tagView = (TextView) itemView.findViewById(com.nortaria.sjgj.clean.R.id.tv_tag);
                opButton = (TextView) itemView.findViewById(R.id.tv_op);
                topArea = (LinearLayout) itemView.findViewById(R.id.ll_top_area);
                selectItemsView = (TextView) itemView.findViewById(R.id.tv_select_items);
                picturesLayout = (LinearLayout) itemView.findViewById(R.id.ll_pictures);
                picture1View = (ImageView) itemView.findViewById(R.id.iv_src_1);
                picture2View = (ImageView) itemView.findViewById(R.id.iv_src_2);
                picture3View = (ImageView) itemView.findViewById(R.id.iv_src_3);
            }

            /**
             * Each visibility is set in both branches because holders are recycled; a missing
             * branch would leave the previous item's state showing.
             */
            public void updateView(final DeepPictureCommonItemInfo info) {

                titleView.setText(info.getItemLabel());
                iconView.setImageResource(info.getIconResourceId());

                if (StringUtil.isEmpty(info.summary)) {
                    summaryView.setVisibility(View.GONE);
                } else {
                    summaryView.setVisibility(View.VISIBLE);
                    summaryView.setText(info.summary);
                }

                if (info.isBrand) {
                    tagView.setVisibility(View.VISIBLE);
                } else {
                    tagView.setVisibility(View.GONE);
                }

                if (StringUtil.isEmpty(info.btnLabel)) {
                    opButton.setVisibility(View.GONE);
                } else {
                    opButton.setVisibility(View.VISIBLE);
                    opButton.setText(info.btnLabel);
                }

                // Only the visibility depends on menus; this view's text is not set here.
                if (info.menus == null || info.menus.size() == 0) {
                    selectItemsView.setVisibility(View.GONE);
                } else {
                    selectItemsView.setVisibility(View.VISIBLE);
                }

                if (info.pictures == null || info.pictures.size() == 0) {
                    picturesLayout.setVisibility(View.GONE);
                } else {
                    picturesLayout.setVisibility(View.VISIBLE);
                }

                if (info.mLsn != null) {
                    opButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The button reports 1 and the top area reports 0, so the listener can
                            // tell the two apart by its argument.
                            info.mLsn.OnFmClick(1);
                        }
                    });

                    topArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            info.mLsn.OnFmClick(0);
                        }
                    });
                }

                // Shows up to three thumbnails. With two pictures, views 1 and 2 load them and
                // view 3 is hidden; any pictures past the third are not shown.
                if (info.pictures != null && info.pictures.size() > 0) {
                    picturesLayout.setVisibility(View.VISIBLE);
                    picture1View.setVisibility(View.VISIBLE);
                    BaseImgView.loadimg(picture1View, info.pictures.get(0), -1, -1, -1, -1);

                    if (info.pictures.size() > 1) {
                        picture2View.setVisibility(View.VISIBLE);
                        BaseImgView.loadimg(picture2View, info.pictures.get(1), -1, -1, -1, -1);
                    } else {
                        picture2View.setVisibility(View.GONE);
                    }

                    if (info.pictures.size() > 2) {
                        picture3View.setVisibility(View.VISIBLE);
                        BaseImgView.loadimg(picture3View, info.pictures.get(2), -1, -1, -1, -1);
                    } else {
                        picture3View.setVisibility(View.GONE);
                    }
                } else {
                    picturesLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Callback that each card item carries in mLsn.
     */
    public interface OnFmClickListener {
        void OnFmClick(int pos);
    }
}
