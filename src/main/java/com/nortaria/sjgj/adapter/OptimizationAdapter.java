/*
 * Feeds a RecyclerView from one mutable list of Optimization items and draws each row according to
 * the item's state. Complete rows show a count and an expandable list of sub-items. Alert rows
 * show a coloured subtitle and description, with an ignore hint that hides itself. Done rows show
 * a status line. Drag callbacks reorder the list in place, and swipe dismissal stores an ignore
 * flag in the default shared preferences, reports the item's score to the listener and removes the
 * item. Add, remove, update and setList each send the matching notify call, so the view stays in
 * step with the list.
 */
package com.nortaria.sjgj.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.model.Optimization;
import com.nortaria.sjgj.model.StateItem;
import com.nortaria.sjgj.ui.swipelist.ItemTouchHelperAdapter;
import com.nortaria.sjgj.ui.swipelist.ItemTouchHelperViewHolder;
import com.nortaria.sjgj.utils.TrackUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import module.base.utils.DensityUtil;

public class OptimizationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    private LayoutInflater inflater;
    private Context context;
    private OnOptimizationItemListener itemListener;
    /**
     * Backing list for every position. setList stores the caller's list itself, so later outside
     * changes to that list need a notify call.
     */
    private List<Optimization> optimizationList = new ArrayList<>();
    private int primaryColor;
    private int alpha;
    /**
     * Horizontal row padding in pixels. The constructor replaces the initial 10 with 10dp
     * converted for the device density.
     */
    private int itemPadding = 10;

    public OptimizationAdapter(Context context) {
        // Preferences and toasts use the application context, while the inflater and the colour
        // lookup use the context passed in.
        this.context = context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
        this.alpha = 100;
        this.primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
        this.itemPadding = DensityUtil.dip2px(context, 10.0F);
    }

    public void changeColor(int alpha, int color) {
        this.primaryColor = color;
        this.alpha = alpha;
        notifyDataSetChanged();
    }

    public List<Optimization> getList() {
        return optimizationList;
    }

    public void setList(List<Optimization> list) {
        optimizationList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns null only when the list itself is null; an out-of-range position still throws from
     * get.
     */
    public Optimization getOptimization(int position) {
        return optimizationList == null ? null : optimizationList.get(position);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves one item by swapping it with each neighbour in turn, which shifts the items in
        // between by one place. For example, moving from 1 to 3 swaps (1,2) and then (2,3): the
        // item ends at 3, and the old items at 2 and 3 end at 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(optimizationList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(optimizationList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Handles a finished swipe. A tag from the chain below sets the matching preference key to
     * true, and any non-null tag is tracked. The listener then receives the item's added score,
     * and the item leaves the list.
     */
    @Override
    public void onItemDismiss(int position) {
        Optimization optimization = optimizationList.get(position);
        String optimizationTag = optimization.getTag();
        if (optimizationTag != null) {
            if ("protection".equals(optimizationTag)) {
                saveProfile("scan_complete_ignore");
            } else if ("floatingwindowsettings".equals(optimizationTag)) {
                saveProfile("floating_win_ignore");
            } else if ("cheanup".equals(optimizationTag)) {
                saveProfile("clean_up_ignore");
            } else if ("protectionsettings".equals(optimizationTag)) {
                saveProfile("protection_update_ignore");
            } else if ("nospace".equals(optimizationTag)) {
                saveProfile("no_space_ignore");
            } else if ("traffic".equals(optimizationTag)) {
                saveProfile("traffic_permission_ignore");
            } else if ("appstatspermissionsettings".equals(optimizationTag)) {
                saveProfile("app_stats_permission_ignore");
            }

            // Tracking runs for every non-null tag, including tags that match none of the
            // preference keys above.
            TrackUtil._Track_OneKey_Ignore(optimizationTag);

        }

        if (itemListener != null) {
            itemListener.onItemDismiss(optimization.getAddScore());
        }
        notifyItemRemoved(position);
        optimizationList.remove(position);
        // After the removal, every remaining position from 0 up to the new count is marked
        // changed, so all rows bind again.
        notifyItemRangeChanged(0, getItemCount());

    }

    /**
     * Created on the first refused swipe and then reused, so repeated swipes share one toast.
     */
    Toast toast;

    /**
     * Items that are not in the done state, and null entries, cannot be ignored; the user gets a
     * short toast instead. A done item gets no reaction in this method.
     */
    @Override
    public void onSwipeDismiss(int position) {
        if (optimizationList != null && !optimizationList.isEmpty()) {
            Optimization optimization = optimizationList.get(position);
            if (optimization == null || optimization.getState() != StateItem.State.StateDone) {
                if (toast == null) {
                    toast = Toast.makeText(context, "此项不能忽略", Toast.LENGTH_SHORT);
                }
                // The toast is shown again only while its view is not on screen, which keeps it
                // from being restarted on every swipe.
                if (toast.getView() != null && !toast.getView().isShown()) {
                    toast.show();
                }
            }
        }
    }


    /**
     * Writes true under the key in the default shared preferences. commit writes synchronously, so
     * the call blocks until the write finishes.
     */
    public void saveProfile(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, true);
        editor.commit();
    }

    public OnOptimizationItemListener getOnOptimizationItemListener() {
        return itemListener;
    }

    public void setOnOptimizationItemListener(OnOptimizationItemListener listener) {
        itemListener = listener;
    }

    /**
     * Callbacks from rows to the screen. onItemClick passes the row's tag and its section layout
     * and arrow so the listener can change them. onItemDismiss receives the dismissed item's added
     * score. onItemSelected fires when the touch helper reports a row as selected.
     */
    public interface OnOptimizationItemListener {
        void onItemClick(View v, int position, String tag, final View sectionLayout, final ImageView arrowImage);

        void onItemDismiss(int addScore);

        void onItemSelected();
    }

    @Override
    public int getItemViewType(int position) {
        Optimization optimization = optimizationList.get(position);
        if (optimization.getState() == StateItem.State.StateAlert) {
            return optimization.isHighlighted() ||
                    "cheanup".equals(optimization.getTag()) ||
                    "contactcallpermissionsettings".equals(optimization.getTag()) ||
                    "floatingwindowsettings".equals(optimization.getTag()) ||
                    "protection".equals(optimization.getTag()) ? 1001 : 1002;
        }
        return 1001;
    }

    /**
     * Inflated without a parent, so the view can be added to a row's section layout later.
     */
    public OptimizationSectionHolder createSectionViewHolder() {
        View view = inflater.inflate(R.layout.onekeysectionitemlayout, null);
        return new OptimizationSectionHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row gets the RecyclerView's
        // layout params and the RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.onekeyitemlayout, parent, false);
        return new OptimizationHolder(view);
    }

    /**
     * Holders are recycled, so each state branch sets the visibility, colours and texts it relies
     * on. Whatever a branch leaves untouched keeps the values of the last item bound to that
     * holder.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final OptimizationHolder viewHolder = (OptimizationHolder) holder;

        final Optimization optimization = this.optimizationList.get(position);

        // A null entry leaves the row as it was last bound.
        if (optimization == null) {
            return;
        }
        // White tint is the default for every state; the complete branch removes it so the icon
        // shows its own colours.
        viewHolder.iconImageView.setColorFilter(Color.WHITE);
        if (optimization.getState() == StateItem.State.StateComplete) {
            viewHolder.infoText.setVisibility(View.VISIBLE);
            viewHolder.arrowImage.setVisibility(View.VISIBLE);
            // The click flips the item's expand flag, so the choice survives rebinding. Rotation 0
            // marks the row as expanded and 180 as collapsed, the same values used during binding
            // below.
            viewHolder.arrowImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optimization.setExpand(!optimization.isExpand());
                    if (optimization.isExpand()) {
                        viewHolder.arrowImage.setRotation(0);
                        viewHolder.sectionLayout.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.arrowImage.setRotation(180);
                        viewHolder.sectionLayout.setVisibility(View.GONE);
                    }
                }
            });
            viewHolder.subView.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.itemView.setBackgroundResource(R.drawable.ic_list_bg);
            viewHolder.iconImageView.setImageResource(optimization.getIconID());
            viewHolder.iconImageView.setColorFilter(null);
            viewHolder.iconImageView.clearAnimation();
            viewHolder.subText.setVisibility(View.GONE);
            viewHolder.nameText.setTextColor(ContextCompat.getColor(context, R.color.textcolorprimary));
            // Completed rows pass an empty tag to the listener when clicked.
            viewHolder.setTag("");
            viewHolder.infoText.setTextColor(ContextCompat.getColor(context, R.color.textcolorsecondary));
            // The info text shows how many sub-items there are. The section layout is rebuilt with
            // one inflated row per sub-item, showing its title and state description. Old children
            // are removed first, so a recycled row does not pile up entries.
            if (!optimization.getList().isEmpty()) {
                viewHolder.infoText.setText(optimization.getList().size() + "");
                viewHolder.sectionLayout.setVisibility(optimization.isExpand() ? View.VISIBLE : View.GONE);
                viewHolder.arrowImage.setRotation(optimization.isExpand() ? 0 : 180);
                viewHolder.sectionLayout.removeAllViews();
                for (Optimization subOptimization : optimization.getList()) {
                    OptimizationSectionHolder sectionHolder = createSectionViewHolder();
                    if (sectionHolder != null) {
                        sectionHolder.nameSectionText.setText(subOptimization.getTitleID());
                        sectionHolder.infoSectionText.setText(subOptimization.getStateDesc());
                        viewHolder.sectionLayout.addView(sectionHolder.itemView);
                    }
                }
            } else {
                viewHolder.sectionLayout.setVisibility(View.GONE);
                viewHolder.sectionLayout.removeAllViews();
            }
        } else if (optimization.getState() == StateItem.State.StateAlert) {
            viewHolder.infoText.setVisibility(View.VISIBLE);
            viewHolder.arrowImage.setVisibility(View.GONE);
            viewHolder.iconImageView.setImageResource(optimization.getIconID());
            // Highlighted alerts use one pair of background and subtitle colours, and other alerts
            // use a second pair.
            if (optimization.isHighlighted()) {
                viewHolder.subView.setBackgroundColor(0XFFFE4A00);
                viewHolder.subText.setTextColor(0XFFFDBDA8);
            } else {
                viewHolder.subView.setBackgroundColor(0XFF008EFE);
                viewHolder.subText.setTextColor(0XFFAAD5FC);
            }

            viewHolder.nameText.setTextColor(Color.WHITE);
            viewHolder.infoText.setTextColor(Color.WHITE);
            viewHolder.infoText.setText(optimization.getStateDesc());
            viewHolder.subText.setVisibility(View.VISIBLE);
            viewHolder.subText.setText(optimization.getSubTitle());
            // The tag kept on the holder tells the click listener which alert was tapped.
            viewHolder.setTag(optimization.getTag());

            if (optimization.isShowIgnore()) {
                viewHolder.mIgnoreText.setVisibility(View.VISIBLE);
                // After 3 seconds the ignore hint is hidden. The item's current position is looked
                // up then, so the item is updated only while it is still in the list; otherwise
                // everything is rebound.
                viewHolder.mIgnoreText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int index = optimizationList.indexOf(optimization);
                        if (index != -1) {
                            optimization.setShowIgnore(false);
                            optimizationList.set(index, optimization);
                            notifyItemChanged(index);
                        } else {
                            notifyDataSetChanged();
                        }
                    }
                }, 3000);
            } else {
                viewHolder.mIgnoreText.setVisibility(View.GONE);
            }

            viewHolder.infoText.setTextColor(Color.WHITE);


            // Alert rows have no arrow to expand sub-items, so the section layout a recycled holder
            // may still show is cleared and hidden, with padding and a transparent background.
            viewHolder.sectionLayout.setVisibility(View.GONE);
            viewHolder.sectionLayout.removeAllViews();
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.itemView.setPadding(itemPadding, 0, itemPadding, 0);

        } else if (optimization.getState() == StateItem.State.StateDone) {
            viewHolder.arrowImage.setVisibility(View.GONE);
            viewHolder.subView.setBackgroundColor(0XFF00C85E);
            viewHolder.infoText.setVisibility(View.GONE);
            viewHolder.subText.setVisibility(View.GONE);
            viewHolder.nameText.setTextColor(Color.WHITE);
            viewHolder.nameText.setText(optimization.getStateDesc());
            viewHolder.iconImageView.setImageResource(optimization.getIconID());

            // Only done items without sub-items reset padding, background and section layout; with
            // sub-items, those keep the holder's previous values.
            if (optimization.getList().isEmpty()) {
                viewHolder.itemView.setPadding(itemPadding, 0, itemPadding, 0);
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                viewHolder.sectionLayout.setVisibility(View.GONE);
                viewHolder.sectionLayout.removeAllViews();
            }
        }
        // Runs for every state, so in the done branch the title replaces the state description
        // written into nameText above.
        viewHolder.nameText.setText(optimization.getTitleID());


    }

    /**
     * Empties the list in place, so a list given to setList is emptied as well.
     */
    public void clear() {
        optimizationList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero when the list is null, which setList can store.
        return optimizationList == null ? 0 : optimizationList.size();
    }

    /**
     * An item equal to the given one is replaced in place and its row is bound again. Otherwise
     * the item is inserted at the top and the view scrolls there. Matching uses the item's equals,
     * so the stored entry may be a different object than the one passed in.
     */
    public void update(Optimization optimization, RecyclerView optimizationListRV) {
        if (optimizationList.contains(optimization)) {
            int index = optimizationList.indexOf(optimization);
            if (index != -1) {
                optimizationList.set(index, optimization);
                notifyItemChanged(index);
            }
        } else {
            optimizationList.add(0, optimization);
            notifyItemInserted(0);
            optimizationListRV.scrollToPosition(0);
        }
    }

    /**
     * Row holder. The binding fills the view fields, the whole row is the click target, and tag
     * holds the value set during binding.
     */
    public class OptimizationHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ItemTouchHelperViewHolder {
        @BindView(R.id.iconImage)
        AppCompatImageView iconImageView;
        @BindView(R.id.nameText)
        TextView nameText;
        @BindView(R.id.ignoreText)
        TextView mIgnoreText;
        @BindView(R.id.subText)
        TextView subText;
        @BindView(R.id.infoText)
        TextView infoText;
        @BindView(R.id.arrowImage)
        ImageView arrowImage;
        @BindView(R.id.item_sub_layout)
        View subView;
        @BindView(R.id.sectionLayout)
        LinearLayout sectionLayout;

        public OptimizationHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }


        private String tag;

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                // getAdapterPosition is read at click time, so the listener gets the row's current
                // position even after moves; it is -1 (NO_POSITION) while the row is being
                // removed.
                itemListener.onItemClick(v, getAdapterPosition(), tag, sectionLayout, arrowImage);
            }
        }

        @Override
        public void onItemSelected(Context context) {
            if (itemListener != null) {
                itemListener.onItemSelected();
            }
        }

        @Override
        public void onItemClear(Context context) {

        }
    }

    /**
     * Holds one sub-item row inside a complete item's section layout. It registers a click
     * listener that does nothing.
     */
    class OptimizationSectionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.nameSectionText)
        TextView nameSectionText;
        @BindView(R.id.infoSectionText)
        TextView infoSectionText;

        public OptimizationSectionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Linear search that returns the first item whose tag equals the given one. A null tag, or no
     * match, gives null.
     */
    public Optimization getOptimizationByTag(String tag) {
        if (tag != null) {
            for (int position = 0; position < optimizationList.size(); position++) {
                Optimization optimization = optimizationList.get(position);
                if (tag.equals(optimization.getTag())) {
                    return optimization;
                }
            }
        }
        return null;
    }

    public void add(Optimization optimization) {
        optimizationList.add(optimization);
        // The notify index is the inserted item's index, one less than the new size.
        notifyItemInserted(optimizationList.size() - 1);
    }

    /**
     * Removes by index; a position outside the list makes remove throw before any notify call.
     */
    public void remove(int position) {
        optimizationList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Clears the ignore flag on the first item with the given tag and removes it. The loop stops
     * after that item, so later duplicates stay in the list.
     */
    public void remove(String tag) {

        if (tag != null) {
            for (int position = 0; position < optimizationList.size(); position++) {
                Optimization optimization = optimizationList.get(position);
                if (optimization.getTag() != null) {
                    if (optimization.getTag().equals(tag)) {
                        optimization.setShowIgnore(false);
                        optimizationList.remove(optimization);
                        notifyItemRemoved(position);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Turns on the ignore hint for the first item with the tag and rebinds that row; binding then
     * shows the hint and schedules its removal three seconds later. getTag() is called on every
     * item checked, so items before the match must have non-null tags.
     */
    public void showIgnoreText(String tag) {
        for (int position = 0; position < optimizationList.size(); position++) {
            Optimization optimization = optimizationList.get(position);
            if (optimization.getTag().equals(tag)) {
                optimization.setShowIgnore(true);
                optimizationList.set(position, optimization);
                notifyItemChanged(position);
                break;
            }
        }
    }
}
