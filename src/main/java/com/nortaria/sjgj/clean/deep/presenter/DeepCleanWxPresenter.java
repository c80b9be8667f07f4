/*
 * Connects a background scan-and-clean helper to a screen interface and supplies the RecyclerView
 * adapter that draws its rows. onCreate registers one listener on the helper that forwards scan
 * progress, the scanned category list and the final totals to the view, starts the scan, then
 * builds the adapter with an empty list and, unless skipInitialLoad is set, fills it with four
 * placeholder rows. deleteCatInfo registers a finish listener and then clears one category,
 * passing the result back to the view. The adapter maps each row's type to one of four holder
 * classes, each of which binds that row's mData. The context is held weakly by the presenter, and
 * the adapter holds the presenter weakly.
 */
package com.nortaria.sjgj.clean.deep.presenter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.clean.deep.helper.DeepCleanWxHelper;
import com.nortaria.sjgj.clean.deep.model.DeepWxCommonItemInfo;
import com.nortaria.sjgj.clean.deep.model.DeepWxDCItemInfo;
import com.nortaria.sjgj.clean.deep.model.DeepWxFMItemInfo;
import com.nortaria.sjgj.clean.deep.model.DeepWxItemInfo;
import com.nortaria.sjgj.clean.deep.view.IDeepCleanWxView;
import com.nortaria.sjgj.clean.model.CleanItemInfo;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * getAdapter returns null until onCreate has run, because the adapter is only built there.
 */
public class DeepCleanWxPresenter implements IDeepCleanWxPresenter {
    /**
     * Weak so the presenter does not keep the Context alive; get() can return null once the
     * Context is collected, and the adapter inflates its rows through this same reference.
     */
    private WeakReference<Context> contextRef;
    private IDeepCleanWxView view;

    private DeepCleanWxHelper helper;
    private DeepCleanWxAdapter adapter;

    /**
     * When true, the adapter starts with no rows instead of the four loading placeholders.
     */
    private boolean skipInitialLoad = false;
    /**
     * Backing list for the placeholder rows; addLoadingItems hands this same list object to the
     * adapter, so the two share it afterwards.
     */
    private List<DeepWxItemInfo> items = new ArrayList<>();

    public DeepCleanWxPresenter(IDeepCleanWxView view, Context context, boolean skipInitialLoad) {
        this.view = view;
        this.skipInitialLoad = skipInitialLoad;

        this.contextRef = new WeakReference<Context>(context);
    }

    /**
     * Order matters here: the listener is registered before startScan so that no early callback is
     * missed, and the adapter is created after the scan starts, which is fine because the listener
     * only talks to the view, never to the adapter.
     */
    @Override
    public void onCreate() {
        helper = DeepCleanWxHelper.getInstance(contextRef.get());
        helper.addListener("DeepCleanWxPresenter", new DeepCleanWxHelper.OnTrashScanFinishListener() {
            // Passes the percentage plus the total and current scanned byte counts straight
            // through to the view.
            @Override
            public void onProgress(int progress, final long totalScaned, long scaned) {
                view.updateTrashSize(progress, totalScaned, scaned);
            }

            // The category list arrives from the helper and goes to the view unchanged; only its
            // size is logged.
            @Override
            public void onShowList(List<CategoryInfo> categoryInfo) {
                HarwkinLogUtil.info("DeepCleanWxPresenter", "onShowList#" + categoryInfo.size());

                view.uploadShowList(categoryInfo);
            }

            // Reports both totals to the view, but only the first is logged.
            @Override
            public void OnTrashScanFinish(long s1, long s2) {
                HarwkinLogUtil.info("DeepCleanWxPresenter", "OnTrashScanFinish#" + s1);
                view.onScanCompelete(s1, s2);
            }
        });
        helper.startScan();

        adapter = new DeepCleanWxAdapter(this, new ArrayList<DeepWxItemInfo>());
        // Without placeholders the list stays empty until something else calls updateList.
        if (!skipInitialLoad) {
            addLoadingItems();
        }


    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        helper.onDestroy();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }


    /**
     * The finish listener is attached before startClear so the completion for this category
     * reaches the view through deleteCatInfoOk.
     */
    @Override
    public void deleteCatInfo(CategoryInfo catInfo) {

        helper.addDeleteFinishListener(new DeepCleanWxHelper.OnTrashCleanFinishListener() {
            @Override
            public void OnTrashCleanFinish(CategoryInfo catInfo, long ignore) {
                view.deleteCatInfoOk(catInfo, ignore);
            }
        });

        helper.startClear(catInfo);
    }

    /**
     * Adds four LOADING rows, each a CleanItemInfo holding a drawable and a label, and pushes them
     * to the adapter. Calling it twice would append four more rows to the same list, because
     * nothing clears items first.
     */
    private void addLoadingItems() {
        CleanItemInfo clearInfo = new CleanItemInfo(R.drawable.ic_clean_cat_rubbish_vector, "微信无用文件");
        items.add(new DeepWxItemInfo(clearInfo, DeepWxItemInfo.WX_ITEM_TYPE.LOADING));

        CleanItemInfo itemInfo = new CleanItemInfo(R.drawable.ic_clean_cat_apk_vector, "微信缓存文件");
        items.add(new DeepWxItemInfo(itemInfo, DeepWxItemInfo.WX_ITEM_TYPE.LOADING));

        CleanItemInfo proveInfo = new CleanItemInfo(R.drawable.ic_clean_cat_process_vector, "智能推荐文件");
        items.add(new DeepWxItemInfo(proveInfo, DeepWxItemInfo.WX_ITEM_TYPE.LOADING));

        CleanItemInfo netInfo = new CleanItemInfo(R.drawable.ic_clean_cat_app_cache_vector, "聊天产生文件");
        items.add(new DeepWxItemInfo(netInfo, DeepWxItemInfo.WX_ITEM_TYPE.LOADING));

        // Passes the list by reference and triggers a full redraw.
        adapter.updateList(items);
    }


    /**
     * Each row's view type is the ordinal of its WX_ITEM_TYPE, and onCreateViewHolder and
     * onBindViewHolder both branch on that same type. COMMON, PIC, VIDEO and CAMERA share one
     * layout and holder, while LOADING, FM and DEEP each get their own.
     */
    public static class DeepCleanWxAdapter extends RecyclerView.Adapter<DeepCleanWxAdapter.BaseItemCleanWxHolder> {


        private List<DeepWxItemInfo> items;

        /**
         * Weak so that the adapter does not keep the presenter alive; when the presenter is gone,
         * rows are neither created nor bound.
         */
        private WeakReference<DeepCleanWxPresenter> presenterRef;

        DeepCleanWxAdapter(DeepCleanWxPresenter p, List<DeepWxItemInfo> items) {
            this.presenterRef = new WeakReference<DeepCleanWxPresenter>(p);
            this.items = items;
        }


        /**
         * For example, a LOADING row reports LOADING.ordinal(), and onCreateViewHolder compares
         * against the same ordinal to choose the loading layout. Reordering the enum keeps the two
         * consistent, because both sides use ordinal().
         */
        @Override
        public int getItemViewType(int position) {
            return items.get(position).mType.ordinal();
        }

        @Override
        public BaseItemCleanWxHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseItemCleanWxHolder holder = null;

            // The presenter is read twice, once for the check and once for its context, so the
            // inflater receives whatever contextRef holds at that moment.
            if (presenterRef != null && presenterRef.get() != null) {
                if (viewType == DeepWxItemInfo.WX_ITEM_TYPE.LOADING.ordinal()) {
                    View loadingView = LayoutInflater.from(presenterRef.get().contextRef.get()).inflate(R.layout.item_clean_list_loading, parent, false);
                    holder = new LoadingItemHolder(loadingView);
                } else if (viewType == DeepWxItemInfo.WX_ITEM_TYPE.COMMON.ordinal() ||
                        viewType == DeepWxItemInfo.WX_ITEM_TYPE.PIC.ordinal() ||
                        viewType == DeepWxItemInfo.WX_ITEM_TYPE.VIDEO.ordinal() ||
                        viewType == DeepWxItemInfo.WX_ITEM_TYPE.CAMERA.ordinal()
                        ) {
                    View commonView = LayoutInflater.from(presenterRef.get().contextRef.get()).inflate(R.layout.item_clean_wx_common_list, parent, false);
                    holder = new CommonItemHolder(commonView);
                } else if (viewType == DeepWxItemInfo.WX_ITEM_TYPE.FM.ordinal()) {
                    View fmView = LayoutInflater.from(presenterRef.get().contextRef.get()).inflate(R.layout.item_clean_wx_fm, parent, false);
                    holder = new FMItemHolder(fmView);
                } else if (viewType == DeepWxItemInfo.WX_ITEM_TYPE.DEEP.ordinal()) {
                    View deepView = LayoutInflater.from(presenterRef.get().contextRef.get()).inflate(R.layout.item_clean_wx_deep, parent, false);
                    holder = new DeepItemHolder(deepView);
                } else {
                    holder = new BaseItemCleanWxHolder(null);
                }
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(BaseItemCleanWxHolder holder, int position) {
            if (presenterRef != null && presenterRef.get() != null) {

                // Guards against the null holder that onCreateViewHolder returns when the
                // presenter has already been released.
                if (holder == null) {
                    return;
                }

                // Each cast below relies on onCreateViewHolder having built the holder class that
                // matches this row's type, and a LOADING row's mData must be a CleanItemInfo.
                DeepWxItemInfo.WX_ITEM_TYPE type = items.get(position).mType;
                if (type == DeepWxItemInfo.WX_ITEM_TYPE.LOADING) {
                    ((LoadingItemHolder) holder).updateView((CleanItemInfo) items.get(position).mData);
                } else if (type == DeepWxItemInfo.WX_ITEM_TYPE.COMMON ||
                        type == DeepWxItemInfo.WX_ITEM_TYPE.PIC ||
                        type == DeepWxItemInfo.WX_ITEM_TYPE.VIDEO ||
                        type == DeepWxItemInfo.WX_ITEM_TYPE.CAMERA) {
                    ((CommonItemHolder) holder).updateView(items.get(position).mData);
                } else if (type == DeepWxItemInfo.WX_ITEM_TYPE.FM) {
                    ((FMItemHolder) holder).updateView(items.get(position).mData);
                } else if (type == DeepWxItemInfo.WX_ITEM_TYPE.DEEP) {
                    ((DeepItemHolder) holder).updateView(items.get(position).mData);
                }
            }
        }

        /**
         * The id equals the position, so a row's id changes whenever rows are inserted or removed
         * before it.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Replaces the list reference rather than copying it, then redraws every row.
         */
        public void updateList(List<DeepWxItemInfo> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Looks up the icon and title views that every holder subclass binds; the other views are
         * looked up in each subclass.
         */
        public class BaseItemCleanWxHolder extends RecyclerView.ViewHolder {
            AppCompatImageView iconView;
            TextView titleView;
            View rootView;

            public BaseItemCleanWxHolder(View itemView) {
                super(itemView);
                this.rootView = itemView;
                iconView = (AppCompatImageView) itemView.findViewById(R.id.iv_icon);
                titleView = (TextView) itemView.findViewById(R.id.tv_title);
            }
        }

        public class LoadingItemHolder extends BaseItemCleanWxHolder {
            public LoadingItemHolder(View itemView) {
                super(itemView);
            }

            /**
             * Only the label comes from the item; the icon is always the scan-loading image, set
             * spinning with the rotate animation.
             */
            public void updateView(CleanItemInfo itemInfo) {
                titleView.setText(itemInfo.getItemLabel());
                iconView.setImageResource(com.nortaria.sjgj.clean.R.mipmap.ic_scan_loading);
                iconView.startAnimation(AnimationUtils.loadAnimation(titleView.getContext(), com.nortaria.sjgj.clean.R.anim.scanrotate));
            }
        }

        public class CommonItemHolder extends BaseItemCleanWxHolder {

            private TextView summaryView;
            private TextView tagView;
            private TextView opView;

            // 顶部区域
            private LinearLayout topArea;
            // 子项
            private TextView selectItemsView;
            private LinearLayout picturesLayout;
            private ImageView src1View;
            private ImageView src2View;
            private ImageView src3View;

            public CommonItemHolder(View itemView) {
                super(itemView);
                summaryView = (TextView) itemView.findViewById(com.nortaria.sjgj.clean.R.id.tv_summary);
                tagView = (TextView) itemView.findViewById(com.nortaria.sjgj.clean.R.id.tv_tag);
                opView = (TextView) itemView.findViewById(R.id.tv_op);
                topArea = (LinearLayout) itemView.findViewById(R.id.ll_top_area);
                selectItemsView = (TextView) itemView.findViewById(R.id.tv_select_items);
                picturesLayout = (LinearLayout) itemView.findViewById(R.id.ll_pictures);

                src1View = (ImageView) itemView.findViewById(R.id.iv_src_1);
                src2View = (ImageView) itemView.findViewById(R.id.iv_src_2);
                src3View = (ImageView) itemView.findViewById(R.id.iv_src_3);
            }

            /**
             * Ignores anything that is not a DeepWxCommonItemInfo. Each visibility is set in both
             * directions because holders are recycled, so a row would otherwise keep the tag,
             * button, menu line or pictures shown for the previous row.
             */
            public void updateView(Object obj) {
                if (obj instanceof DeepWxCommonItemInfo) {
                    final DeepWxCommonItemInfo commonInfo = (DeepWxCommonItemInfo) obj;
                    titleView.setText(commonInfo.getItemLabel());
                    iconView.setImageResource(commonInfo.getIconResourceId());
                    summaryView.setText(commonInfo.summary);

                    if (commonInfo.isBrand) {
                        tagView.setVisibility(View.VISIBLE);
                    } else {
                        tagView.setVisibility(View.GONE);
                    }

                    // The button is shown only when a CategoryInfo is attached, and its text is
                    // the format string filled with that category's totalSize as formatted by
                    // formatTrashSize.
                    if (commonInfo.catInfo != null && commonInfo.catInfo instanceof CategoryInfo) {
                        opView.setVisibility(View.VISIBLE);
                        CategoryInfo deepInfo = commonInfo.catInfo;
                        opView.setText(String.format(summaryView.getContext().getString(R.string.label_one_key_clean_release), WifiFormatUtils.formatTrashSize(deepInfo.totalSize)));
                    } else {
                        opView.setVisibility(View.GONE);
                    }


                    // A null or empty menus list hides the selection line, and the same rule
                    // applies to pictures just below.
                    if (commonInfo.menus == null || commonInfo.menus.size() == 0) {
                        selectItemsView.setVisibility(View.GONE);
                    } else {
                        selectItemsView.setVisibility(View.VISIBLE);
                    }

                    if (commonInfo.pictures == null || commonInfo.pictures.size() == 0) {
                        picturesLayout.setVisibility(View.GONE);
                    } else {
                        picturesLayout.setVisibility(View.VISIBLE);
                    }

                    // Tapping the button sends index 1 and tapping the top area sends index 0.
                    // With no listener, no new click handlers are set.
                    if (commonInfo.mLsn != null) {
                        opView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                commonInfo.mLsn.OnFmClick(1);
                            }
                        });
                        topArea.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                commonInfo.mLsn.OnFmClick(0);
                            }
                        });
                    }

                }
            }


        }

        /**
         * Shows four size figures and a button. The size view fields are not in box order: box 1
         * holds the picture size, box 2 audio, box 3 video and box 4 file.
         */
        public class FMItemHolder extends BaseItemCleanWxHolder {
            public TextView btnLabel;

            public TextView tvPicSize;
            public TextView tvVideoSize;
            public TextView tvFileSize;
            public TextView tvAudioSize;

            public LinearLayout llFm1;
            public LinearLayout llFm2;
            public LinearLayout llFm3;
            public LinearLayout llFm4;


            public FMItemHolder(View itemView) {
                super(itemView);
                btnLabel = (TextView) itemView.findViewById(R.id.tv_op);

                tvPicSize = (TextView) itemView.findViewById(R.id.tv_fm_size_1);
                tvAudioSize = (TextView) itemView.findViewById(R.id.tv_fm_size_2);
                tvVideoSize = (TextView) itemView.findViewById(R.id.tv_fm_size_3);
                tvFileSize = (TextView) itemView.findViewById(R.id.tv_fm_size_4);

                llFm1 = (LinearLayout) itemView.findViewById(R.id.ll_fm_1);
                llFm2 = (LinearLayout) itemView.findViewById(R.id.ll_fm_2);
                llFm3 = (LinearLayout) itemView.findViewById(R.id.ll_fm_3);
                llFm4 = (LinearLayout) itemView.findViewById(R.id.ll_fm_4);
            }

            /**
             * Each size is passed through formatTrashSize. The button sends -1, and box n sends n
             * - 1, so tapping llFm3 calls OnFmClick(2).
             */
            public void updateView(Object obj) {
                if (obj instanceof DeepWxFMItemInfo) {
                    final DeepWxFMItemInfo fmInfo = (DeepWxFMItemInfo) obj;
                    titleView.setText(fmInfo.getItemLabel());

                    tvAudioSize.setText(WifiFormatUtils.formatTrashSize(fmInfo.audioSize));
                    tvFileSize.setText(WifiFormatUtils.formatTrashSize(fmInfo.fileSize));
                    tvVideoSize.setText(WifiFormatUtils.formatTrashSize(fmInfo.videoSize));
                    tvPicSize.setText(WifiFormatUtils.formatTrashSize(fmInfo.pictureSize));

                    btnLabel.setText(fmInfo.btnLabel);
                    if (fmInfo.mLsn != null) {
                        btnLabel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fmInfo.mLsn.OnFmClick(-1);
                            }
                        });
                        llFm1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fmInfo.mLsn.OnFmClick(0);
                            }
                        });
                        llFm2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fmInfo.mLsn.OnFmClick(1);
                            }
                        });
                        llFm3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fmInfo.mLsn.OnFmClick(2);
                            }
                        });
                        llFm4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fmInfo.mLsn.OnFmClick(3);
                            }
                        });
                    }
                }
            }

        }

        /**
         * Binds a DeepWxDCItemInfo into icon, title, summary and a button.
         */
        public class DeepItemHolder extends BaseItemCleanWxHolder {
            private TextView summaryView;
            public TextView btnLabel;

            public DeepItemHolder(View itemView) {
                super(itemView);
                summaryView = (TextView) itemView.findViewById(com.nortaria.sjgj.clean.R.id.tv_summary);
                btnLabel = (TextView) itemView.findViewById(R.id.tv_op);
            }


            public void updateView(Object obj) {
                if (obj instanceof DeepWxDCItemInfo) {
                    DeepWxDCItemInfo fmInfo = (DeepWxDCItemInfo) obj;
                    iconView.setImageResource(fmInfo.getIconResourceId());
                    titleView.setText(fmInfo.getItemLabel());
                    summaryView.setText(fmInfo.summary);
                    btnLabel.setText(fmInfo.btnLabel);
                    // mLsn is used directly as the button's View.OnClickListener, unlike the other
                    // holders, which wrap an OnFmClickListener.
                    if (fmInfo.mLsn != null) {
                        btnLabel.setOnClickListener(fmInfo.mLsn);
                    }
                }
            }

        }

    }

    /**
     * The index tells which part was tapped. In FM rows it is -1 for the button and 0 to 3 for the
     * four boxes; in common rows it is 0 for the top area and 1 for the button.
     */
    public interface OnFmClickListener {
        void OnFmClick(int index);
    }


}
