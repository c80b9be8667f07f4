/*
 * Runs one of four cleaning lists in a single screen. onCreate reads the tag, sets the title, and
 * creates only that list's adapter and presenter; the other presenters stay null, and
 * deleteSelected and onDestroy use those null checks to find the live one. The presenter reports
 * back through that list's view callbacks: scans set the total, ticks update the delete button,
 * and deletes subtract what was freed. Every change to the total goes through setTotal, which also
 * sets the result the hub reads.
 */
package com.nortaria.sjgj.clean.deep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.clean.deep.adapter.DeepCleanFetureAdapter;
import com.nortaria.sjgj.clean.deep.adapter.DeepLargeFilesAdapter;
import com.nortaria.sjgj.clean.deep.adapter.DeepQQStatelessSection;
import com.nortaria.sjgj.clean.deep.adapter.DeepVideoAdapter;
import com.nortaria.sjgj.clean.deep.presenter.DeepCleanAppPresenter;
import com.nortaria.sjgj.clean.deep.presenter.DeepCleanAudioVideoPresenter;
import com.nortaria.sjgj.clean.deep.presenter.DeepCleanBigFilePresenter;
import com.nortaria.sjgj.clean.deep.presenter.DeepCleanQQPresenter;
import com.nortaria.sjgj.clean.deep.view.IDeepCleanBigFileView;
import com.nortaria.sjgj.clean.deep.view.IDeepCleanCacheView;
import com.nortaria.sjgj.clean.deep.view.IDeepCleanQQView;
import com.nortaria.sjgj.clean.deep.view.IDeepCleanVideoView;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.i.videoclear.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import module.base.gui.BaseActivity;
import module.base.utils.StorageUtil;

/**
 * The deep clean hub's lists of big files, videos, app caches and QQ files, one screen for all
 * four (the hub entry's tag picks the list and its presenter). Rows show their sizes; the delete
 * button removes what is ticked, and the hub is handed the size left (result extra "size").
 */
public class DeepCleanListActivity extends BaseActivity implements IDeepCleanBigFileView,
        IDeepCleanVideoView, IDeepCleanCacheView, IDeepCleanQQView {
    /**
     * Result extras carrying the row tag and the size left, read by the hub's onActivityResult.
     */
    public static final String EXTRA_TAG = "tag";
    public static final String EXTRA_SIZE = "size";

    private String tag;
    private Button deleteButton;
    /** Bytes the list holds. */
    private long total;

    /**
     * Exactly one presenter is non-null for the life of the screen.
     */
    private DeepCleanBigFilePresenter bigFilePresenter;
    private DeepLargeFilesAdapter bigFileAdapter;
    private DeepCleanAudioVideoPresenter videoPresenter;
    private DeepVideoAdapter videoAdapter;
    private DeepCleanAppPresenter cachePresenter;
    /**
     * The cache list is kept here: CacheAdapter reads it, and onScanComplete and
     * showDeleteFinished rewrite it.
     */
    private final List<TrashInfo> caches = new ArrayList<>();
    private DeepCleanQQPresenter qqPresenter;
    /**
     * Replaced by each scan result; showQQ rebuilds qqSections from it.
     */
    private List<CategoryInfo> qqCategories = new ArrayList<>();
    private final List<DeepQQStatelessSection> qqSections = new ArrayList<>();

    public static void open(Activity hub, String tag, int requestCode) {
        // Started for a result, so the hub hears the size left when this screen closes.
        hub.startActivityForResult(new Intent(hub, DeepCleanListActivity.class).putExtra(EXTRA_TAG, tag), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_deep_clean_list);
        tag = getIntent().getStringExtra(EXTRA_TAG);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        deleteButton = (Button) findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        // The button starts disabled, before any list or scan exists.
        showSelected(0);

        // Any tag other than the first three, null included, ends in the QQ branch.
        if (DeepCleanFetureAdapter.TAG_LARGE_FILE_CLEAN.equals(tag)) {
            getSupportActionBar().setTitle(R.string.deep_feature_large_file);
            bigFilePresenter = new DeepCleanBigFilePresenter(this, this);
            bigFileAdapter = new DeepLargeFilesAdapter(this);
            // The adapter gets the presenter so its ticks reach it, and onCbCheckClick then
            // updates the button.
            bigFileAdapter.setClearPresenter(bigFilePresenter);
            list.setAdapter(bigFileAdapter);
            // onCreate is called last, after the adapter is in place, because its results fill the
            // adapter.
            bigFilePresenter.onCreate();
        } else if (DeepCleanFetureAdapter.TAG_MEDIA_CLEAN.equals(tag)) {
            getSupportActionBar().setTitle(R.string.deep_feature_media);
            // the adapter ticks a video itself; the button follows each tick
            videoAdapter = new DeepVideoAdapter(this) {
                @Override
                public void select(boolean isChecked, VideoInfo info, int position) {
                    super.select(isChecked, info, position);
                    // getSelectedSize is read after the adapter's own tick handling, so it already
                    // includes this tick.
                    showSelected(getSelectedSize());
                }
            };
            list.setAdapter(videoAdapter);
            videoPresenter = new DeepCleanAudioVideoPresenter(this, this);
            videoPresenter.onCreate();
        } else if (DeepCleanFetureAdapter.TAG_SOFT_CACHE_CLEAN.equals(tag)) {
            getSupportActionBar().setTitle(R.string.deep_feature_soft_cache);
            list.setAdapter(new CacheAdapter());
            cachePresenter = new DeepCleanAppPresenter(this, this);
            cachePresenter.onCreate();
        } else {
            getSupportActionBar().setTitle(R.string.deep_feature_qq);
            list.setAdapter(new SectionAdapter());
            qqPresenter = new DeepCleanQQPresenter(this, this);
            qqPresenter.onCreate();
        }
    }

    /**
     * Looks the list up again, because the QQ and cache adapters are not kept in fields.
     */
    private RecyclerView.Adapter adapter() {
        return ((RecyclerView) findViewById(R.id.rv_list)).getAdapter();
    }

    /** Keeps the size the list holds and hands it to the hub. */
    private void setTotal(long size) {
        // Negative totals are clamped to 0. Each call also replaces the result, so leaving at any
        // time reports the latest size.
        total = Math.max(0, size);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_TAG, tag).putExtra(EXTRA_SIZE, total));
    }

    private void showSelected(long size) {
        // Nothing selected disables the button and shows the plain label; otherwise the label
        // includes the formatted size.
        deleteButton.setEnabled(size > 0);
        deleteButton.setText(size > 0 ? getString(R.string.label_btn_delete_with_size, StorageUtil.formatSize(this, size))
                : getString(R.string.label_btn_delete));
    }

    private void deleteSelected() {
        // Stays disabled until a finish callback calls showSelected, so a second tap can't start
        // another delete meanwhile.
        deleteButton.setEnabled(false);
        if (bigFilePresenter != null) {
            List<TrashInfo> chosen = new ArrayList<>();
            // Only the ticked files go to the presenter.
            for (TrashInfo info : bigFileAdapter.getList()) {
                if (info.isSelected) {
                    chosen.add(info);
                }
            }
            bigFilePresenter.clear(chosen);
        } else if (videoPresenter != null) {
            videoPresenter.clear(videoAdapter.getSelectedList());
        } else if (cachePresenter != null) {
            // The cache and QQ presenters keep the ticks themselves, so clear takes no list.
            cachePresenter.clear();
        } else {
            qqPresenter.clear();
        }
    }

    @Override
    public void onScanComplete(List<TrashInfo> trashInfos) {
        bigFileAdapter.setList(trashInfos);
        long size = 0;
        // The total is the sum of the scanned sizes: files of 10, 20 and 30 MB give 60 MB.
        for (TrashInfo info : trashInfos) {
            size += info.size;
        }
        setTotal(size);
    }

    @Override
    public void onCbCheckClick(long selectedSize) {
        showSelected(selectedSize);
    }

    @Override
    public void showDeleteFinished(long freeSize) {
        // The adapter drops its ticked rows, and the freeSize from the presenter is what gets
        // subtracted, so 60 MB minus 20 MB leaves 40 MB.
        bigFileAdapter.removerSelectedSize();
        setTotal(total - freeSize);
        showSelected(0);
    }

    @Override
    public void updateViewList(List<VideoInfo> videos) {
        videoAdapter.setList(videos);
        long size = 0;
        for (VideoInfo info : videos) {
            size += info.size;
        }
        setTotal(size);
        showSelected(0);
    }

    @Override
    public void showDeleteFinish() {
        // The adapter removes its ticked videos and returns their size, which is taken off the
        // total.
        setTotal(total - videoAdapter.removerSelectedSize());
        showSelected(0);
    }

    @Override
    public void onScanComplete(TrashCategory category) {
        // Copied into the field so CacheAdapter reads the current list; the total is the
        // category's size rather than a sum of the rows.
        caches.clear();
        caches.addAll(category.trashInfoList);
        setTotal(category.size);
        adapter().notifyDataSetChanged();
    }

    /** The deleted caches are the ones still ticked (the helper unticks what is left). */
    @Override
    public void showDeleteFinished() {
        long freed = 0;
        // Walks backwards so a removal never shifts an item not yet visited: with ticks on indices
        // 1 and 3 of five, 3 is removed first, then 1.
        for (int i = caches.size() - 1; i >= 0; i--) {
            if (caches.get(i).isSelected) {
                freed += caches.remove(i).size;
            }
        }
        setTotal(total - freed);
        adapter().notifyDataSetChanged();
        showSelected(0);
    }

    /**
     * Recomputed from the flags after each tick, once the presenter has changed them.
     */
    private long selectedCacheSize() {
        long size = 0;
        for (TrashInfo info : caches) {
            if (info.isSelected) {
                size += info.size;
            }
        }
        return size;
    }

    /**
     * Scan progress is not shown on this screen.
     */
    @Override
    public void updateTrashSize(int progress, long size, long count) {
    }

    @Override
    public void uploadShowList(List<CategoryInfo> categories) {
    }

    /**
     * Keeps the categories, builds sections for them, then reports their total.
     */
    @Override
    public void onScanCompelete(List<CategoryInfo> categories, long totalSize, long totalCount) {
        qqCategories = categories;
        showQQ();
        setTotal(totalSize);
    }

    @Override
    public void showDeleteFinished(CategoryInfo category, long size) {
        // Subtracts the freed size and rebuilds the sections, so a category emptied by the delete
        // disappears.
        setTotal(total - size);
        showQQ();
    }

    /** One section a QQ category that still holds files. */
    private void showQQ() {
        // Rebuilt from scratch on every call, so the list always matches the categories' current
        // sizes.
        qqSections.clear();
        long selected = 0;
        for (CategoryInfo info : qqCategories) {
            // Empty categories get no section.
            if (info.totalSize > 0) {
                DeepQQStatelessSection section = new DeepQQStatelessSection(this, info);
                section.setCleanQQPresenter(qqPresenter);
                section.setOnDeepQQListener(new DeepQQStatelessSection.OnDeepQQListener() {
                    @Override
                    public void onDeepQQListener(View v, int pos) {
                    }

                    @Override
                    public void onUpDeepQQListener(View v, int pos) {
                        // Rebuilds the list, which also recounts the size shown on the button.
                        showQQ();
                    }
                });
                qqSections.add(section);
                // The button's size is the total of the categories whose isSelectDefault flag is
                // set.
                if (info.isSelectDefault) {
                    selected += info.totalSize;
                }
            }
        }
        adapter().notifyDataSetChanged();
        showSelected(selected);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Only one presenter exists, so one release call is enough.
        if (bigFilePresenter != null) {
            bigFilePresenter.onDestroy();
        } else if (videoPresenter != null) {
            videoPresenter.onDestroy();
        } else if (cachePresenter != null) {
            cachePresenter.onDestroy();
        } else if (qqPresenter != null) {
            qqPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /** App cache rows: app, folder, size, tick (the tick goes through the presenter). */
    private class CacheAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty subclass; the row layout is the big-files
            // one.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.deeplargefilesitemlayout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final TrashInfo info = caches.get(position);
            View row = holder.itemView;
            ((ImageView) row.findViewById(R.id.icon)).setImageResource(R.mipmap.ic_deep_app_cache);
            ((TextView) row.findViewById(R.id.title)).setText(info.desc);
            ((TextView) row.findViewById(R.id.subText)).setText(info.path);
            ((TextView) row.findViewById(R.id.subInfoText)).setText(StorageUtil.formatSize(DeepCleanListActivity.this, info.size));
            CheckBox check = (CheckBox) row.findViewById(R.id.checkbox);
            // Set on each bind because holders are reused; setChecked does not fire the click
            // listener, so binding changes nothing in the presenter.
            check.setChecked(info.isSelected);
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The presenter flips the tick, and the button is then set from the flags.
                    cachePresenter.onCheckedChanged(info);
                    showSelected(selectedCacheSize());
                }
            });
        }

        @Override
        public int getItemCount() {
            return caches.size();
        }
    }

    /** Lays out the QQ sections: each one's header row, then its content rows. */
    private class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /** The section of a position, and its row there (-1 = the header). */
        private int[] find(int position) {
            // Each section takes one header row plus its content rows. With sections of 2 and 3
            // items, position 4 skips the first section's three rows, leaving 1, which is item 0
            // of section 1; position 0 is the header of section 0.
            for (int s = 0; s < qqSections.size(); s++) {
                int rows = 1 + qqSections.get(s).getContentItemsTotal();
                if (position < rows) {
                    return new int[]{s, position - 1};
                }
                position -= rows;
            }
            // A position beyond every section's rows throws.
            throw new IndexOutOfBoundsException();
        }

        @Override
        public int getItemViewType(int position) {
            int[] at = find(position);
            // The type encodes both section and kind so onCreateViewHolder can find them: the item
            // rows of section 1 give 1*2+1 = 3.
            return at[0] * 2 + (at[1] < 0 ? 0 : 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reverses the encoding: 3 / 2 gives section 1, and 3 % 2 = 1 means a content row.
            DeepQQStatelessSection section = qqSections.get(viewType / 2);
            boolean header = viewType % 2 == 0;
            View view = LayoutInflater.from(parent.getContext()).inflate(header ? section.getHeaderResourceId()
                    : section.getItemResourceId(), parent, false);
            return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int[] at = find(position);
            if (at[1] < 0) {
                qqSections.get(at[0]).onBindHeaderViewHolder(holder);
            } else {
                qqSections.get(at[0]).onBindItemViewHolder(holder, at[1]);
            }
        }

        @Override
        public int getItemCount() {
            int count = 0;
            for (DeepQQStatelessSection section : qqSections) {
                // The same count that find uses: a header plus the content rows for each section.
                count += 1 + section.getContentItemsTotal();
            }
            return count;
        }
    }
}
