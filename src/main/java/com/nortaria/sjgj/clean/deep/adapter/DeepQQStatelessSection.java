/*
 * Shows one cleaning category in a sectioned RecyclerView: a header row, plus one row per child
 * category while the section is expanded. Selection lives on the CategoryInfo objects in their
 * isSelectDefault flags. Each checkbox click flips that flag, reports it to the presenter through
 * selectCategory, and calls the listener so the host can refresh the header. Binding the header
 * stores its holder, which child clicks need to report the header position. The arrow toggles the
 * expanded flag, and the content count follows that flag. The size helpers sum selected children,
 * and removerSelectedSize drops selected children from the category's own list.
 */
package com.nortaria.sjgj.clean.deep.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.adapter.section.StatelessSection;
import com.nortaria.sjgj.clean.deep.presenter.IDeepCleanQQPresenter;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import module.base.utils.DensityUtil;
import module.base.utils.StorageUtil;

public class DeepQQStatelessSection extends StatelessSection {

    /**
     * Backing category; its childs list is read for rows and changed in place by
     * removerSelectedSize.
     */
    private CategoryInfo categoryInfo;

    private Context context;

    /**
     * Starts expanded; toggleArrow flips it, and getContentItemsTotal reports no rows while it is
     * false.
     */
    private boolean expanded = true;

    /**
     * Running total shown in the header of a childless category; child checkbox clicks add or
     * subtract each child's totalSize.
     */
    private long selectedSize = 0;

    /**
     * Set on every header bind; child clicks reach the listener only after a header has been
     * bound.
     */
    QQHeaderViewHolder headerViewHolder = null;

    /**
     * Height in pixels given to child rows that have data; zero-size rows get height 0 instead.
     */
    private int itemHeight = 0;

    private IDeepCleanQQPresenter cleanQQPresenter;

    private OnDeepQQListener listener;


    /**
     * Host callbacks; onUpDeepQQListener fires after checkbox toggles and arrow clicks so the
     * header can be rebound.
     */
    public interface OnDeepQQListener {
        void onDeepQQListener(View v, int pos);

        void onUpDeepQQListener(View v, int pos);
    }


    /**
     * Creates a section for the given category, using the section header and sub item layouts.
     *
     * @param context      context used for formatting sizes and resources
     * @param categoryInfo the category shown by this section
     */
    public DeepQQStatelessSection(Context context, CategoryInfo categoryInfo) {
        super(R.layout.deepsectionitemlayout, R.layout.deepsubitemlayout);
        this.categoryInfo = categoryInfo;
        this.context = context;
        // Seeded with the selected children's selectSize; e.g. children with selectSize 100
        // (selected) and 50 (not) give 100.
        this.selectedSize = getTotalSize();
        // 70dp converted once to pixels for the current display density.
        this.itemHeight = DensityUtil.dip2px(this.context, 70);
    }

    public IDeepCleanQQPresenter getCleanQQPresenter() {
        return cleanQQPresenter;
    }

    public void setCleanQQPresenter(IDeepCleanQQPresenter cleanQQPresenter) {
        this.cleanQQPresenter = cleanQQPresenter;
    }

    public OnDeepQQListener getOnDeepQQListener() {
        return listener;
    }

    public void setOnDeepQQListener(OnDeepQQListener listener) {
        this.listener = listener;
    }


    /**
     * 总的大小
     */
    public long getTotalSize() {
        long totalSize = 0;
        if (categoryInfo != null) {
            if (categoryInfo != null && categoryInfo.childs != null) {
                // Only children flagged isSelectDefault count; e.g. selectSize 100, 200, 300 with
                // the first and third selected gives 400.
                Iterator child = categoryInfo.childs.iterator();
                while (child.hasNext()) {
                    CategoryInfo info = (CategoryInfo) child.next();
                    if (info.isSelectDefault) {
                        totalSize += info.selectSize;
                    }
                }
            } else {//没有子类
                // A category without children reports its own totalSize.
                totalSize = categoryInfo.totalSize;
            }
        } else { //categoryInfo为空
            totalSize = categoryInfo.totalSize;
        }

        return totalSize;

    }


    /**
     * 返回已经选中的大小
     */
    public long getSelectListSize() {
        // Same child sum as getTotalSize; the two differ only for a childless category, which
        // returns selectSize here instead of totalSize.
        long totalSize = 0;
        if (categoryInfo != null) {
            if (categoryInfo != null && categoryInfo.childs != null) {
                Iterator child = categoryInfo.childs.iterator();
                while (child.hasNext()) {
                    CategoryInfo info = (CategoryInfo) child.next();
                    if (info.isSelectDefault) {
                        totalSize += info.selectSize;
                    }
                }
            } else {//没有子类
                totalSize = categoryInfo.selectSize;
            }
        } else { //categoryInfo为空
            totalSize = categoryInfo.selectSize;
        }

        return totalSize;
    }

    /**
     * 返回总的总目录
     */
    @Override
    public int getContentItemsTotal() {
        // One row per child, zero-size children included (binding hides them); collapsed or
        // childless sections have none.
        if (expanded && categoryInfo != null) {
            if (categoryInfo != null && categoryInfo.childs != null) {
                return categoryInfo.childs.size();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * 返回子目录的itemViewHolder
     */
    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new QQItemViewHolder(view);
    }


    /**
     * 绑定子目录的ViewHolder
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final QQItemViewHolder itemHolder = (QQItemViewHolder) holder;
        // position indexes childs directly, matching the count from getContentItemsTotal.
        final CategoryInfo category = categoryInfo.childs.get(position);
        if (category != null) {
            itemHolder.title.setText(category.name);
            // Children with no data get a disabled checkbox.
            if (category.totalSize > 0) {
                itemHolder.checkbox.setEnabled(true);
            } else {
                itemHolder.checkbox.setEnabled(false);
            }
            itemHolder.tvExtraValue.setVisibility(View.GONE);

            itemHolder.subInfoText.setText(StorageUtil.formatSize(context, category.totalSize));

            // This visibility is overridden by the size check below, so a zero-size row stays
            // hidden even when expanded.
            if (expanded) {
                itemHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                itemHolder.itemView.setVisibility(View.GONE);
            }

            // Zero-size rows are still counted, so they are collapsed to height 0 to take no
            // space; other rows get itemHeight.
            if (category.totalSize == 0) {
                itemHolder.itemView.setVisibility(View.GONE);
                ViewGroup.LayoutParams param = itemHolder.itemView.getLayoutParams();
                param.height = 0;
            } else {
                itemHolder.itemView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams param = itemHolder.itemView.getLayoutParams();
                param.height = itemHeight;
            }

            // Restored from the model on every bind because recycled holders keep the previous
            // row's state.
            itemHolder.checkbox.setChecked(category.isSelectDefault);
            itemHolder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model flag is flipped first and the checkbox is set from it, keeping
                    // view and data in step.
                    category.isSelectDefault = !category.isSelectDefault;
                    itemHolder.checkbox.setChecked(category.isSelectDefault);

                    if (itemHolder.checkbox.isChecked()) {
                        // e.g. checking a 2048-byte child raises selectedSize by 2048; unchecking
                        // it lowers it again.
                        selectedSize += category.totalSize;
                    } else {
                        selectedSize -= category.totalSize;
                    }

                    if (cleanQQPresenter != null) {
                        cleanQQPresenter.selectCategory(category, itemHolder.checkbox.isChecked());
                    }

                    // Reports the header's position, not this row's, so the host refreshes the
                    // header's size text.
                    if (headerViewHolder != null && listener != null) {
                        listener.onUpDeepQQListener(v, headerViewHolder.getAdapterPosition());
                    }
                }
            });

        }

    }

    /**
     * Returns an instance of your custom {@link RecyclerView.ViewHolder} for this section header.
     *
     * @param view The {@link View} to be used in the construction of your {@link RecyclerView.ViewHolder}.
     *             This view is created by the {@link RecyclerView.Adapter} using the layout resource specified
     *             in the constructor.
     * @return A new instance of your ViewHolder type (that extends {@link RecyclerView.ViewHolder}), constructed
     * using the pre-inflated {@link View} provided.
     */
    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new QQHeaderViewHolder(view);
    }


    //选中全部
    public void selectAll(boolean isSelectAll) {
        // With children, the parent flag is set and reported first, then each child's flag; a
        // childless category sets only itself. No adapter refresh or selectedSize update happens
        // here.
        if (categoryInfo != null) {
            if (categoryInfo != null && categoryInfo.childs != null) {
                categoryInfo.isSelectDefault = isSelectAll;
                if (cleanQQPresenter != null) {
                    cleanQQPresenter.selectCategory(categoryInfo, isSelectAll);
                }
                Iterator child = categoryInfo.childs.iterator();
                while (child.hasNext()) {
                    CategoryInfo info = (CategoryInfo) child.next();
                    info.isSelectDefault = isSelectAll;
                    if (cleanQQPresenter != null) {
                        cleanQQPresenter.selectCategory(info, isSelectAll);
                    }
                }
            } else {//没有子类
                categoryInfo.isSelectDefault = isSelectAll;
                if (cleanQQPresenter != null) {
                    cleanQQPresenter.selectCategory(categoryInfo, isSelectAll);
                }
            }
        }
    }


    /**
     * 删除掉选中的，返回删除的大小
     */
    public long removerSelectedSize() {
        // Keeps unselected children (selectList holds the survivors) and rebuilds childs in place
        // with clear and addAll. Returns the removed children's totalSize; e.g. removing selected
        // 30 and 70 returns 100. A childless category returns 0.
        long totalSize = 0;
        if (categoryInfo != null) {
            if (categoryInfo != null && categoryInfo.childs != null) {
                List<CategoryInfo> selectList = new ArrayList<>();
                Iterator child = categoryInfo.childs.iterator();
                while (child.hasNext()) {
                    CategoryInfo info = (CategoryInfo) child.next();
                    if (!info.isSelectDefault) {
                        selectList.add(info);
                    } else {
                        totalSize += info.totalSize;
                    }
                }
                categoryInfo.childs.clear();
                categoryInfo.childs.addAll(selectList);
            }
        }

        return totalSize;
    }


    /**
     * 是否选中全部
     */
    public boolean isSelectAllList() {
        // A childless category answers with its own flag.
        boolean isAll = false;
        if (categoryInfo != null && categoryInfo.childs == null) {
            isAll = categoryInfo.isSelectDefault;
        } else if (categoryInfo != null && categoryInfo.childs != null) {

            // Counts children that have data, then how many of those are selected; zero-size
            // children are ignored.
            int totalSize = 0;
            Iterator child = categoryInfo.childs.iterator();
            while (child.hasNext()) {
                CategoryInfo info = (CategoryInfo) child.next();
                if (info.totalSize > 0) {
                    totalSize += 1;
                }
            }
            int selectSize = 0;
            child = categoryInfo.childs.iterator();
            while (child.hasNext()) {
                CategoryInfo info = (CategoryInfo) child.next();
                if (info.totalSize > 0){
                    if (info.isSelectDefault) {
                        selectSize += 1;
                    }
                }

            }
            // e.g. sizes 5, 0, 8 with 5 and 8 selected give 2 == 2, so true; with no children that
            // have data, 0 == 0 is also true.
            if (totalSize == selectSize) {
                isAll = true;
            }

        }

        return isAll;
    }


    /**
     * Called by the RecyclerView.Adapter to set the data for the header views.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // Kept so child click handlers can report the header's adapter position.
        this.headerViewHolder = (QQHeaderViewHolder) holder;
        headerViewHolder.title.setText(categoryInfo.name);
        headerViewHolder.subText.setText(categoryInfo.summary);

        // A childless category gets its own checkbox instead of an arrow and is hidden while its
        // totalSize is 0.
        if (categoryInfo != null && categoryInfo.childs == null) {
            //子类为空的
            if (categoryInfo.totalSize == 0) { //暂时是0，就隐藏
                headerViewHolder.itemView.setVisibility(View.GONE);
            } else {
                headerViewHolder.itemView.setVisibility(View.VISIBLE);
            }

            headerViewHolder.icon.setImageResource(iconForCategory(categoryInfo.name));
            headerViewHolder.upImage.setVisibility(View.GONE);
            headerViewHolder.checkbox.setVisibility(View.VISIBLE);
            headerViewHolder.checkbox.setChecked(categoryInfo.isSelectDefault);
            headerViewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoryInfo.isSelectDefault = !categoryInfo.isSelectDefault;
                    headerViewHolder.checkbox.setChecked(categoryInfo.isSelectDefault);
                    if (cleanQQPresenter != null) {
                        cleanQQPresenter.selectCategory(categoryInfo, categoryInfo.isSelectDefault);
                    }
                    if (listener != null) {
                        listener.onUpDeepQQListener(v, headerViewHolder.getAdapterPosition());
                    }
                }
            });

            // Shows the running selectedSize, not a fresh sum.
            headerViewHolder.subInfoText.setText(StorageUtil.formatSize(context, selectedSize));

        } else {
            // A category with children shows the arrow, hides the checkbox and formats its
            // selectSize into a labelled string.
            headerViewHolder.icon.setImageResource(iconForCategory(categoryInfo.name));
            headerViewHolder.upImage.setVisibility(View.VISIBLE);
            headerViewHolder.checkbox.setVisibility(View.GONE);
            headerViewHolder.subInfoText.setText(context.getString(R.string.lable_selected_size, StorageUtil.formatSize(context, categoryInfo.selectSize)));
        }


        // Set in both branches; rows appear or vanish only when the host rebinds the section after
        // the callback.
        headerViewHolder.upImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleArrow(headerViewHolder.upImage);
                if (listener != null) {
                    listener.onUpDeepQQListener(v, holder.getAdapterPosition());
                }
            }
        });

    }


    /**
     * Matches the name against two fixed category names; any other name, including null, gets the
     * generic file icon.
     */
    private int iconForCategory(String name) {
        if ("垃圾文件".equals(name)) {
            return R.mipmap.ic_deep_trash;
        } else if ("空间缓存".equals(name)) {
            return R.mipmap.ic_deep_qq_cache;
        } else {
            return R.mipmap.ic_deep_file;
        }

    }


    /**
     * Arrow at 0 degrees while expanded and 180 while collapsed.
     */
    private void toggleArrow(ImageView view) {
        expanded = !expanded;

        if (expanded) {
            view.setRotation(0f);
        } else {
            view.setRotation(180f);
        }
    }


    /**
     * Header views filled by ButterKnife.bind through the matching ViewBinding class.
     */
    class QQHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.nortaria.sjgj.clean.R.id.title)
        TextView title;

        @BindView(R.id.subInfoText)
        TextView subInfoText;

        @BindView(R.id.subText)
        TextView subText;

        @BindView(R.id.upImage)
        ImageView upImage;

        @BindView(com.nortaria.sjgj.clean.R.id.checkbox)
        CheckBox checkbox;

        @BindView(com.nortaria.sjgj.clean.R.id.icon)
        ImageView icon;

        public QQHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Child row views, filled the same way; ids mix the clean module's and the app's R classes.
     */
    class QQItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.nortaria.sjgj.clean.R.id.title)
        TextView title;

        @BindView(R.id.subInfoText)
        TextView subInfoText;

        @BindView(R.id.tv_extra_value)
        TextView tvExtraValue;

        @BindView(com.nortaria.sjgj.clean.R.id.checkbox)
        CheckBox checkbox;


        public QQItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
