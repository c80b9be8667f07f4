/*
 * Backs an expandable list of installed apps grouped into categories, with one row per app showing
 * its icon, name, APK size and a check mark. The host passes in the category list and an order
 * type. getGroupView and getChildView reuse rows through holders stored as view tags, and
 * bindChild fills each row from its InstalledAppInfo. Tapping a row flips that model's isSelected
 * flag and reports the change to the registered OnListStatusChangedListener. getSelected later
 * gathers every flagged app across all groups, and replaceAll and setOrderType both redraw through
 * notifyDataSetChanged.
 */
package com.nortaria.sjgj.appmanagement.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.appmanagement.fragment.AMCustomFragment;
import com.nortaria.sjgj.appmanagement.lsn.OnListStatusChangedListener;
import com.nortaria.sjgj.base.util.DateUtil;
import com.nortaria.sjgj.model.InstalledAppCateInfo;
import com.nortaria.sjgj.model.InstalledAppInfo;
import com.nortaria.sjgj.base.util.WifiFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class AppUninstallAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * The constructor replaces this with the caller's own list reference. Changes the host makes
     * to that list, such as sorting it in place, therefore show up after the next
     * notifyDataSetChanged.
     */
    private List<InstalledAppCateInfo> categories = new ArrayList<>();
    private PackageManager packageManager;
    /**
     * Decides what the secondary text line shows in bindChild; only DATE makes that line visible.
     */
    private AMCustomFragment.ORDER_TYPE orderType;
    /**
     * Receives each selection toggle. It may stay null, in which case a toggle only changes the
     * model and the check icon.
     */
    private OnListStatusChangedListener listener;
    public AppUninstallAdapter(Context context, List<InstalledAppCateInfo> categories,
                               AMCustomFragment.ORDER_TYPE orderType) {
        super();
        this.context = context;
        this.categories = categories;
        this.orderType = orderType;
        packageManager = context.getPackageManager();
    }

    /**
     * notifyDataSetChanged rebinds the visible rows, so the secondary line follows the new order
     * type and a list re-sorted in place is redrawn.
     */
    public void setOrderType(AMCustomFragment.ORDER_TYPE orderType) {
        this.orderType = orderType;
        notifyDataSetChanged();
    }

    public void setOnListStatusChangedListener(OnListStatusChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return categories.get(groupPosition).appList.size();
    }

    @Override
    public InstalledAppCateInfo getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public InstalledAppInfo getChild(int groupPosition, int childPosition) {
        return categories.get(groupPosition).appList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions that change whenever the list is re-sorted, and hasStableIds
        // returns false to match.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder vh = null;
        // Inflates a new row only when the list offers no recycled view; the holder stored as the
        // tag lets recycled rows skip findViewById.
        if (convertView == null) {
            vh = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_install_group, null);
            vh.title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(vh);
        } else {
            vh = (GroupViewHolder) convertView.getTag();
        }
        vh.title.setText(getGroup(groupPosition).title);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder vh = null;
        if (convertView == null) {
            vh = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_install_child, null);
            vh.title = (TextView) convertView.findViewById(R.id.tv_title);
            vh.version = (TextView) convertView.findViewById(R.id.tv_version);
            vh.size = (TextView) convertView.findViewById(R.id.tv_total_size);
            vh.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            vh.checkBox = (ImageView) convertView.findViewById(R.id.iv_check);
            // The whole row is kept so that bindChild can make it the tap target.
            vh.root = convertView;
            convertView.setTag(vh);
        } else {
            vh = (ChildViewHolder) convertView.getTag();
        }
        InstalledAppInfo info = getChild(groupPosition, childPosition);
        bindChild(vh, info);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false leaves child taps to the root click listener set in bindChild rather
        // than to the list's own child-click handling.
        return false;
    }

    /**
     * Swaps in a new list reference and then redraws. The host passes its own categories field
     * here, so both keep pointing at the same list.
     */
    public void replaceAll(List<InstalledAppCateInfo> categoryList) {
        categories = categoryList;
        notifyDataSetChanged();
    }

    private String getDateDesc(long installDate) {
       return DateUtil.getAppUsedDateDesc(context, installDate);
    }

    /**
     * Rebinds every field on each call because rows are recycled. The check icon is read from
     * info.isSelected and the click listener is replaced, so a reused row always toggles the app
     * it now shows.
     */
    private void bindChild(final ChildViewHolder vh, final InstalledAppInfo info) {
        vh.title.setText(info.appName);
        // SIZE and NAME hide the secondary line. DATE shows the last-update time as described by
        // DateUtil, parsed as HTML so that any markup in that text is rendered.
        if (orderType == AMCustomFragment.ORDER_TYPE.SIZE) {
            vh.version.setVisibility(View.GONE);
        } else if (orderType == AMCustomFragment.ORDER_TYPE.NAME) {
            vh.version.setVisibility(View.GONE);
        } else if (orderType == AMCustomFragment.ORDER_TYPE.DATE) {
            vh.version.setVisibility(View.VISIBLE);
            vh.version.setText(Html.fromHtml(getDateDesc(info.lastUpdateDate)));
        }
        vh.icon.setImageDrawable(packageManager.getApplicationIcon(info.applicationInfo));
        vh.size.setText(WifiFormatUtils.formatTrashSize(info.fileSize));
        vh.checkBox.setImageResource(info.isSelected ? R.mipmap.ic_check_on : R.mipmap.ic_check_off);
        vh.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag lives on the shared model object, so it survives scrolling and is what
                // getSelected and the listener read.
                info.isSelected = !info.isSelected;
                vh.checkBox.setImageResource(info.isSelected ? R.mipmap.ic_check_on : R.mipmap.ic_check_off);
                if (listener != null) {
                    // notify status changed;
                    listener.onChanged(info);
                }
            }
        });
    }

    /**
     * Walks every group in display order and collects the apps whose flag is set; returns an empty
     * list when nothing is selected.
     */
    public List<InstalledAppInfo> getSelected() {
        List<InstalledAppInfo> selected = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            for (InstalledAppInfo info : categories.get(i).appList) {
                if (info.isSelected) {
                    selected.add(info);
                }
            }
        }
        return selected;
    }

    class GroupViewHolder {
        TextView title;
    }

    class ChildViewHolder {
        TextView title;
        TextView version;
        TextView size;
        ImageView icon;
        ImageView checkBox;
        View root;
    }
}
