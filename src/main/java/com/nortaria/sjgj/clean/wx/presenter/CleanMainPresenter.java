/*
 * Drives the main cleaning screen from an SDK scan to one-key cleaning. onCreate resets the
 * counters, creates the category list and adapter and starts the scan; when the scan finishes,
 * showScanResult keeps categories 6, 7 and 10 that hold data, renames them and queries each one.
 * Each query callback adds up the sizes of entries older than a configured age and marks its kind
 * done, and checkAllScanned reports the combined total once all three kinds are done. Selection
 * and cleaning go through the SDK module; refreshTrashSize then recomputes totals from the list,
 * and both onResume and the delete callback drop categories whose size fell to zero.
 */
package com.nortaria.sjgj.clean.wx.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import module.base.utils.StringUtil;
import com.nortaria.sjgj.clean.wx.view.ICleanMainView;
import com.nortaria.sjgj.constants.AppConstants;
import com.nortaria.sjgj.net.sdk.api.resp.ADConfigsResp;
import com.nortaria.sjgj.net.sdk.api.resp.WxCleanConfigInfo;
import com.nortaria.sjgj.utils.ConfigManager;
import com.qihoo.cleandroid.cleanwx.sdk.CleanWXSDK;
import com.qihoo.cleandroid.cleanwx.sdk.i.IClearModule;
import com.qihoo.cleandroid.cleanwx.sdk.i.IDeleteCallback;
import com.qihoo.cleandroid.cleanwx.sdk.i.IQueryCallback;
import com.qihoo.cleandroid.cleanwx.sdk.i.IScanCallback;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanMainPresenter implements ICleanMainPresenter {

    /**
     * Created in onCreate over categories and notified after every list or selection change.
     */
    private CleanMainAdapter adapter;
    private ICleanMainView view;
    /**
     * Public so the adapter can reach the Context when it inflates rows.
     */
    public WeakReference<Context> contextRef;
    private IClearModule clearModule;

    /**
     * 分类列表
     */
    private List<CategoryInfo> categories;

    /**
     * 扫描结果
     */
    private List<CategoryInfo> scanResult = new ArrayList<>();
    /**
     * False when the scan starts and true when it ends; passed to the view with every size update.
     */
    private boolean scanFinished;
    /**
     * Chooses the clear module in onCreate.
     */
    private int sdkType;

    /**
     * Stays null without a loaded config; its non-empty descriptions replace the default category
     * names.
     */
    private WxCleanConfigInfo wxCleanConfig;

    public CleanMainPresenter(ICleanMainView view, Context context, int sdkType) {
        this.view = view;
        this.contextRef = new WeakReference<>(context);
        this.sdkType = sdkType;
        // Read once here, so a config loaded later is not seen by this presenter.
        ADConfigsResp adConfigsResp = ConfigManager.getInstance().loadAdConfig(context);
        if (adConfigsResp != null && adConfigsResp.wxCleanConfigInfo != null) {
            this.wxCleanConfig = adConfigsResp.wxCleanConfigInfo;
        }
    }

    @Override
    public void onCreate() {
        // Zeroes the size sums and done flags before a new scan starts.
        resetScanState();
        categories = new ArrayList<>();
        adapter = new CleanMainAdapter(this, categories);

        clearModule = CleanWXSDK.getClearModule(contextRef.get(), sdkType);
        if (clearModule == null) {
            // refused by the SDK's licence check: the scan ends with nothing found
            view.onScanCompelete(0);
        } else {
            // Results arrive through scanCallback.
            clearModule.scanAsync(scanCallback);
        }
    }

    @Override
    public void onResume() {
        // Collected first and removed after the loop, since removing inside the for-each would
        // throw ConcurrentModificationException.
        List<CategoryInfo> toRemoves = new ArrayList<>();
        for (CategoryInfo cat : categories) {
            if (cat.totalSize == 0) {
                toRemoves.add(cat);
            }
        }

        categories.removeAll(toRemoves);
        refreshTrashSize();
        adapter.notifyDataSetChanged();

        // onCleanAll fires only when this pass emptied the list: two categories both at zero are
        // removed and it fires, but a list that was already empty does not trigger it.
        if (categories.size() == 0 && !toRemoves.isEmpty()) {
            view.onCleanAll();
        }
    }

    @Override
    public void onDestroy() {
        /**
         * 延迟释放 sdk 资源
         */
        if (clearModule != null) {
            // Gives the module 10,000 ms before it is destroyed.
            clearModule.destroyDelay(10 * 1000);
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void cleanOneKey() {
        // A whole clean reaches deleteCallback with a null category, which shows and later hides
        // the progress dialog.
        clearModule.deleteAll(deleteCallback);
    }

    @Override
    public void selectCategory(CategoryInfo category, boolean isSelectDefault) {
        // Matches by name and stops at the first hit, setting the local flag that refreshTrashSize
        // sums.
        for (int i = 0; i < categories.size(); i++) {
            if (category.name.equals(categories.get(i).name)) {
                categories.get(i).isSelectDefault = isSelectDefault;
                break;
            }
        }

        clearModule.selectCategory(category, null, isSelectDefault);
        adapter.notifyDataSetChanged();
        refreshTrashSize();
    }

    @Override
    public void selectCategory(int position, boolean isSelectDefault) {
        // Unlike the other overload, this does not set isSelectDefault on the list entry, so
        // refreshTrashSize uses the entry's current flag.
        clearModule.selectCategory(categories.get(position), null, isSelectDefault);
        adapter.notifyDataSetChanged();
        refreshTrashSize();
    }

    @Override
    public void clickCategory(int position) {
        CategoryInfo category = categories.get(position);
        // Clicks are ignored until the category's scan is complete.
        if (category != null && category.scanComplete) {
            view.onCategoryClick(category);
        }
    }

    @Override
    public CategoryInfo getCatInfo(int position) {
        // No bounds check here: a bad position throws IndexOutOfBoundsException.
        return categories.get(position);
    }

    @Override
    public List<CategoryInfo> getCatList() {
        // Returns the live list, not a copy.
        return categories;
    }

    /**
     * Holds the presenter weakly and lets the view draw each row through bindViewHolder.
     */
    public static class CleanMainAdapter extends RecyclerView.Adapter<CleanMainAdapter.ItemWxCleanHolder> {

        private WeakReference<CleanMainPresenter> presenterRef;
        private List<CategoryInfo> categories;
        OnItemClickListener itemClickListener;

        CleanMainAdapter(CleanMainPresenter presenter, List<CategoryInfo> list) {
            this.presenterRef = new WeakReference<>(presenter);
            this.categories = list;
        }

        @Override
        public ItemWxCleanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stays null once the presenter is gone; onBindViewHolder then skips the null holder.
            ItemWxCleanHolder holder = null;
            if (presenterRef != null && presenterRef.get() != null) {
                View bundleView = LayoutInflater.from(presenterRef.get().contextRef.get())
                        .inflate(R.layout.item_wx_clean, parent, false);
                holder = new ItemWxCleanHolder(bundleView);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ItemWxCleanHolder holder, final int position) {
            if (presenterRef == null || presenterRef.get() == null || holder == null) {
                return;
            }

            // Set on every bind and captures this position; it replaces the listener the holder
            // set on itself in its constructor.
            holder.parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });

            CleanMainPresenter presenter = presenterRef.get();
            CategoryInfo category = categories.get(position);
            presenter.view.bindViewHolder(position, holder, category);
        }

        /**
         * Replaces the list reference, so afterwards the adapter no longer shares the presenter's
         * categories.
         */
        public void updateList(List<CategoryInfo> result) {
            this.categories = result;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        public class ItemWxCleanHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            public View parentView;
            @BindView(R.id.iv_icon)
            public ImageView iv_icon;
            @BindView(R.id.tv_total_size)
            public TextView tv_total_size;
            @BindView(R.id.iv_check)
            public ImageView iv_check;
            @BindView(R.id.tv_title)
            public TextView tv_title;

            public ItemWxCleanHolder(View itemView) {
                super(itemView);
                // Fills the @BindView fields through the generated binding class.
                ButterKnife.bind(this, itemView);
                parentView = itemView;
                parentView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {

            }
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * 刷新垃圾总大小和已选大小
     */
    private void refreshTrashSize() {
        // Totals cover every listed category, and only those with isSelectDefault add to
        // selectSize: categories of 100 (selected) and 50 (not selected) give total 150 and
        // selected 100.
        long totalSize = 0;
        long selectSize = 0;
        for (CategoryInfo category : categories) {
            totalSize += category.totalSize;
            if (category.isSelectDefault) {
                selectSize += category.totalSize;
            }
        }

        view.updateTrashSize(scanFinished, totalSize, selectSize);
    }

    private IScanCallback scanCallback = new IScanCallback() {
        @Override
        public void onStart() {
            scanFinished = false;
        }

        @Override
        public boolean onInterceptCategory(CategoryInfo info) {
            return false;
        }

        @Override
        public void onShowList(List<CategoryInfo> categories) {
            // Only the reference is stored; showScanResult reads it when the scan finishes.
            scanResult = categories;
        }

        @Override
        public void onProgress(int progress, long scannedSize, long cacheSize) {

        }

        @Override
        public void onFinish(long scannedSize, long cacheSize) {
            // Set before showScanResult, so later size updates report the scan as finished.
            scanFinished = true;
            showScanResult();
        }
    };

    /**
     * 显示扫描结果
     */
    private void showScanResult() {
        // An empty result reports a total of zero and returns without querying any category.
        if (scanResult == null || scanResult.size() == 0) {
            view.onScanCompelete(0);
            return;
        }

        // Rebuilt from scratch; categories with any other id are left out.
        categories.clear();
        for (CategoryInfo category : scanResult) {
            //微信照片
            if (category.id == 6) {
                // An empty kind is marked done right away, so checkAllScanned does not wait for a
                // query that never starts.
                if (category.totalSize > 0) {
                    // The query runs asynchronously; its callback adds to imageSize.
                    queryImages(category);
                    category.name = "微信三个月前聊天照片";
                    // A non-empty configured description overrides the default name.
                    if (this.wxCleanConfig != null && !StringUtil.isEmpty(wxCleanConfig.pic_desc)) {
                        category.name = wxCleanConfig.pic_desc;
                    }
                    categories.add(category);
                } else {
                    HarwkinLogUtil.info("onShowList#image empty");
                    imageDone = true;
                    checkAllScanned();
                }

                //微信视频
            } else if (category.id == 7) {
                if (category.totalSize > 0) {
                    queryVideos(category);
                    category.name = "微信一周前聊天视频";
                    if (this.wxCleanConfig != null && !StringUtil.isEmpty(wxCleanConfig.video_desc)) {
                        category.name = wxCleanConfig.video_desc;
                    }
                    categories.add(category);
                } else {
                    HarwkinLogUtil.info("onShowList#video empty");
                    videoDone = true;
                    checkAllScanned();
                }

                //微信语音
            } else if (category.id == 10) {
                if (category.totalSize > 0) {
                    queryAudios(category);
                    category.name = "微信一个月前聊天语音";
                    if (this.wxCleanConfig != null && !StringUtil.isEmpty(wxCleanConfig.audio_desc)) {
                        category.name = wxCleanConfig.audio_desc;
                    }
                    categories.add(category);
                } else {
                    HarwkinLogUtil.info("onShowList#audio empty");
                    audioDone = true;
                    checkAllScanned();
                }
            }
        }
        // Rows show as soon as the list is rebuilt, before the queries finish.
        adapter.notifyDataSetChanged();
    }

    /**
     * Per-kind sums of old entries and done flags for the current scan, cleared by resetScanState.
     */
    long videoSize = 0;
    long imageSize = 0;
    long audioSize = 0;
    boolean imageDone = false;
    boolean videoDone = false;
    boolean audioDone = false;

    private void queryImages(CategoryInfo category) {
        clearModule.queryAsync(category, imageQueryCallback);
    }

    private void queryVideos(CategoryInfo category) {
        clearModule.queryAsync(category, videoQueryCallback);
    }

    private void queryAudios(CategoryInfo category) {
        clearModule.queryAsync(category, audioQueryCallback);
    }

    private IQueryCallback imageQueryCallback = new IQueryCallback() {
        @Override
        public void onStart(CategoryInfo categoryInfo) {

        }

        @Override
        public void onFinish(CategoryInfo categoryInfo, List<TrashInfo> list) {
            for (TrashInfo trash : list) {
                // Only photos older than PIC_DATE milliseconds before now are counted, although
                // every photo is queried. trash.time is in seconds.
                if (trash.time * 1000 < System.currentTimeMillis() - AppConstants.PIC_DATE) {
                    // With time 1,000 s the entry is dated 1,000,000 ms and counts only if that
                    // lies before now minus PIC_DATE.
                    imageSize += trash.size;
                }
            }
            // Marked done even for an empty list, so the total can still be reported.
            imageDone = true;
            checkAllScanned();

            HarwkinLogUtil.info("image#" + list.size() + "===================================================" + imageSize);
        }
    };

    private IQueryCallback videoQueryCallback = new IQueryCallback() {
        @Override
        public void onStart(CategoryInfo categoryInfo) {

        }

        @Override
        public void onFinish(CategoryInfo categoryInfo, List<TrashInfo> list) {
            for (TrashInfo trash : list) {
                // Same age rule as for photos, using VIDEO_DATE.
                if (trash.time * 1000 < System.currentTimeMillis() - AppConstants.VIDEO_DATE) {
                    videoSize += trash.size;
                }
            }
            videoDone = true;
            checkAllScanned();

            HarwkinLogUtil.info("video#" + list.size() + "===================================================" + videoSize);
        }
    };

    private IQueryCallback audioQueryCallback = new IQueryCallback() {
        @Override
        public void onStart(CategoryInfo categoryInfo) {

        }

        @Override
        public void onFinish(CategoryInfo categoryInfo, List<TrashInfo> list) {
            for (TrashInfo trash : list) {
                // Same age rule as for photos, using AUDIO_DATE.
                if (trash.time * 1000 < System.currentTimeMillis() - AppConstants.AUDIO_DATE) {
                    audioSize += trash.size;
                }
            }
            audioDone = true;
            checkAllScanned();

            HarwkinLogUtil.info("audio#" + list.size() + "===================================================" + audioSize);
        }
    };

    /**
     * With photos and videos done but audio pending, nothing is reported; the audio callback then
     * reports the sum of all three.
     */
    private void checkAllScanned() {
        if (videoDone && imageDone && audioDone) {
            view.onScanCompelete(videoSize + imageSize + audioSize);
            // Reset after reporting so the next scan starts from zero and this total is not
            // reported again.
            resetScanState();
        }
    }

    private void resetScanState() {
        videoSize = 0;
        imageSize = 0;
        audioSize = 0;
        imageDone = false;
        videoDone = false;
        audioDone = false;
    }

    /**
     * 清理回调
     */
    private IDeleteCallback deleteCallback = new IDeleteCallback() {

        /**
         * 清理开始
         *
         * @param categoryInfo 被清理的分类, 为null为全部
         */
        @Override
        public void onStart(CategoryInfo categoryInfo) {
            // The dialog appears only for a whole clean; per-category starts are ignored.
            if (categoryInfo == null) {
                view.showDeleteProgressDialog();
            }
        }

        /**
         * 清理结束
         *
         * @param categoryInfo 被清理的分类, 为null为全部
         * @param freedSize    释放的空间
         */
        @Override
        public void onFinish(CategoryInfo categoryInfo, long freedSize) {
            // Per-category finishes are ignored here.
            if (categoryInfo == null) {
                view.dismissDeleteProgressDialog();
                view.showDeleteFinishToast(freedSize);

                // The same zero-size removal as in onResume, followed by a refresh of totals and
                // rows.
                List<CategoryInfo> toRemoves = new ArrayList<>();
                for (CategoryInfo cat : categories) {
                    if (cat.totalSize == 0) {
                        toRemoves.add(cat);
                    }
                }

                categories.removeAll(toRemoves);
                refreshTrashSize();
                adapter.notifyDataSetChanged();
            }
        }
    };

}
