/*
 * Drives a two-level expandable list with a single group row that sums up all CategoryInfo
 * entries, plus one child row per entry. The constructor adds up every category's totalSize once.
 * The group row shows that sum with a fixed title and icon, and an arrow that points up when
 * expanded and down when collapsed. Child rows show each category's name, formatted size and a
 * check icon. Tapping the icon flips the category's isSelectDefault in place, reports the new
 * state to the optional OnItemCheckListener and redraws the icon. Both kinds of row reuse recycled
 * views through holders kept in the view tag.
 */
package com.nortaria.sjgj.clean.deep.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import java.util.List;

public class DCCleanListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CategoryInfo> categories;

    /**
     * Computed only in the constructor, so later changes to sizes or to the list do not update the
     * group header.
     */
    private long totalSize = 0;

    public DCCleanListAdapter(Context context, List<CategoryInfo> categories) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;

        totalSize = 0;
        for (CategoryInfo categoryInfo : categories) {
            totalSize += categoryInfo.totalSize;
        }
    }

    @Override
    public int getGroupCount() {
        // There is always exactly one group, and the child methods ignore groupPosition, indexing
        // categories by childPosition alone.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return categories.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The single group has no backing object; its view is drawn from totalSize instead.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return categories.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return bindGroupView(convertView, isExpanded);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        // A new view has its widgets looked up once and stored in the tag, while a recycled view
        // reuses that holder, so every widget below must be reset on each bind.
        if (convertView == null) {
            holder = new ChildViewHolder();

            convertView = inflater.inflate(R.layout.item_clean_wx_dc_child, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.extraValueView = (TextView) convertView.findViewById(R.id.tv_extra_value);
            holder.totalSizeView = (TextView) convertView.findViewById(R.id.tv_total_size);
            holder.checkView = (ImageView) convertView.findViewById(R.id.iv_check);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        final CategoryInfo categoryInfo = (CategoryInfo) getChild(groupPosition, childPosition);

        holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
        holder.titleView.setText(categoryInfo.name);
        // Math.random() is in [0,1), so after truncation the value runs from 10 to 19; for
        // example, 0.37 gives 13.7, shown as 13. A new value is drawn on every bind.
        holder.extraValueView.setText((int) (10 + (Math.random() * 10) )+ "%的人清理");
        holder.totalSizeView.setText(WifiFormatUtils.formatTrashSize(categoryInfo.totalSize));

        holder.checkView.setImageResource(categoryInfo.isSelectDefault ? R.mipmap.ic_check_on : R.mipmap.ic_check_off);
            // Replaced on every bind so a recycled row acts on its current category, which is
            // captured as final above.
            holder.checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changes the shared CategoryInfo itself, so the choice is visible through the
                    // caller's list. The listener runs after the flip and sees the new value.
                    categoryInfo.isSelectDefault = !categoryInfo.isSelectDefault;
                    if (onItemCheckListener != null) {
                        onItemCheckListener.OnItemCheck(categoryInfo.isSelectDefault, categoryInfo);
                    }
                    ((ImageView) v).setImageResource(categoryInfo.isSelectDefault ? R.mipmap.ic_check_on : R.mipmap.ic_check_off);
                }
            });


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View bindGroupView(View convertView, boolean isExpanded) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            holder = new GroupViewHolder();

            convertView = inflater.inflate(R.layout.item_clean_wx_dc_group, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.selectedSizeView = (TextView) convertView.findViewById(R.id.tv_selected_size);
            holder.totalSizeView = (TextView) convertView.findViewById(R.id.tv_total_size);
            holder.iconView = (AppCompatImageView) convertView.findViewById(R.id.iv_icon);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow_direction);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Shows the constructor's sum. The arrow image is set on both branches because a recycled
        // view may still carry the other one.
        holder.totalSizeView.setText(WifiFormatUtils.formatTrashSize(totalSize));
        holder.titleView.setText("微信");
        holder.iconView.setImageResource(R.mipmap.ic_app_mm);
        holder.arrowView.setVisibility(View.VISIBLE);
        if (isExpanded) {
            holder.arrowView.setImageResource(R.mipmap.ic_list_arrow_up);
        } else {
            holder.arrowView.setImageResource(R.mipmap.ic_list_arrow_down);
        }
        return convertView;
    }

    class ChildViewHolder {
        TextView titleView, extraValueView, totalSizeView;
        ImageView checkView;
    }

    class GroupViewHolder {
        TextView titleView, selectedSizeView, totalSizeView;
        ImageView arrowView;
        AppCompatImageView iconView;
    }

    public interface OnItemCheckListener {
        void OnItemCheck(boolean isChecked, CategoryInfo categoryInfo);
    }

    /**
     * Optional; when it is null, a check tap only toggles the flag and the icon.
     */
    OnItemCheckListener onItemCheckListener;

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }
}
