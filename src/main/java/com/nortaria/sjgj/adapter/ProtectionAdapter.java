/*
 * Drives a RecyclerView of protection check rows. The constructor seeds five Protection entries in
 * StateInit, each with a tag and an index equal to its list position. onBindViewHolder sets each
 * row's icon, texts, colours and spinner from the entry's state. Callers move entries through
 * states by changing them and then calling update or reset, and both refresh every row. Row taps
 * go through ProtectionHolder, which passes the adapter position and the tag last bound to that
 * row to an optional ProtectionItemClickListener.
 */
package com.nortaria.sjgj.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.model.Protection;
import com.nortaria.sjgj.model.StateItem;

import java.util.ArrayList;
import java.util.List;

public class ProtectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    private ProtectionItemClickListener itemClickListener;


    // protection standard
    public static final String TAG_NETWORK = "networkenvironment";
    /**
     * Each tag goes with its Protection into the holder and comes back in onItemClick, so a
     * listener can tell rows apart without relying on position.
     */
    public static final String TAG_SYSTEM = "systemvulnerabilities";
    public static final String TAG_VIRUS = "virustrojan";
    public static final String TAG_PAY = "paymentenvironment";
    public static final String TAG_PRIVACY = "privacy_protection";
    public static final String TAG_ACCOUNT = "accountsecurity";


    /**
     * Row order is list order, and each seeded entry's index matches its position at the time it
     * was added.
     */
    private List<Protection> protectionList = new ArrayList<>();

    public ProtectionAdapter(Context context) {
        // Colours and animations are resolved through the application context, while the inflater
        // comes from the caller's context and uses that context's theme.
        this.context = context.getApplicationContext();
        inflater = LayoutInflater.from(context);

        Protection protection = new Protection(R.mipmap.ic_circle_blue, R.string.protection_network_environment,TAG_NETWORK, StateItem.State.StateInit);
        // setIndex receives the size before add, so the seeded indices run 0 to 4 in insertion
        // order.
        protection.setIndex(protectionList.size());
        protectionList.add(protection);

        Protection protection1 = new Protection(R.mipmap.ic_circle_blue, R.string.protection_system_vulnerabilities,TAG_SYSTEM, StateItem.State.StateInit);
        protection1.setIndex(protectionList.size());
        protectionList.add(protection1);

        Protection protection2 = new Protection(R.mipmap.ic_circle_blue, R.string.protection_virus_trojan, TAG_VIRUS,StateItem.State.StateInit);
        protection2.setIndex(protectionList.size());
        protectionList.add(protection2);

        Protection protection3 = new Protection(R.mipmap.ic_circle_blue, R.string.protection_payment_environment,TAG_PAY, StateItem.State.StateInit);
        protection3.setIndex(protectionList.size());
        protectionList.add(protection3);

        Protection protection5 = new Protection(R.mipmap.ic_circle_blue, R.string.protection_privacy_protection,TAG_PRIVACY, StateItem.State.StateInit);
        protection5.setIndex(protectionList.size());
        protectionList.add(protection5);
    }

    /**
     * Returns the live list, not a copy, so changes made through it are only redrawn after a
     * notify call.
     */
    public List<Protection> getList() {
        return protectionList;
    }

    public ProtectionItemClickListener getProtectionItemClickListener() {
        return itemClickListener;
    }

    public void setProtectionItemClickListener(ProtectionItemClickListener l) {
        itemClickListener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.protectionitemlayout, parent, false);
        // The parent's measured height is split evenly among the rows, e.g. 1000 px / 5 items =
        // 200 px minimum each. RecyclerView creates holders only when there are items, so the
        // count here is at least 1.
        view.setMinimumHeight(parent.getMeasuredHeight() / getItemCount());
        return new ProtectionHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProtectionHolder protectionHolder = (ProtectionHolder) holder;
        Protection protection = protectionList.get(position);
        if (protection != null) {
            protectionHolder.nameView.setText(protection.getNameID());
            // Holders are recycled, so the info colour is reset first to stop a row that showed an
            // alert from keeping that colour.
            protectionHolder.infoView.setTextColor(ContextCompat.getColor(context, R.color.protection_info_text_color));
            if (protection.getState() == StateItem.State.StateInit) {
                protectionHolder.iconImageView.setImageResource(R.mipmap.ic_circle_blue);
                protectionHolder.infoView.setText(R.string.waiting);
                protectionHolder.iconImageView.clearAnimation();
                protectionHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.protection_title_text_color));
                protectionHolder.infoView.setVisibility(View.VISIBLE);

            } else if (protection.getState() == StateItem.State.StateScan) {
                // The rotation animation is loaded fresh on each bind, so every rebind while
                // scanning, e.g. after update, restarts it.
                protectionHolder.iconImageView.setImageResource(R.mipmap.ic_scan_loading);
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.scanrotate);
                protectionHolder.iconImageView.startAnimation(anim);
                protectionHolder.infoView.setText(R.string.scaningother);
                protectionHolder.infoView.setVisibility(View.VISIBLE);
            } else if (protection.getState() == StateItem.State.StateComplete) {
                protectionHolder.iconImageView.setImageResource(R.mipmap.ic_circle_green);
                protectionHolder.iconImageView.clearAnimation();
                protectionHolder.infoView.setText(R.string.safety);
                protectionHolder.infoView.setVisibility(View.VISIBLE);
                protectionHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.complete_text_color));
            } else if (protection.getState() == StateItem.State.StateAlert) {
                // The info text ends up in result_bar_color, because the later setTextColor call
                // replaces this one.
                protectionHolder.infoView.setTextColor(ContextCompat.getColor(context, R.color.complete_text_color));
                protectionHolder.iconImageView.setImageResource(R.mipmap.ic_circle_red);
                protectionHolder.iconImageView.clearAnimation();
                protectionHolder.infoView.setText(R.string.alert);
                protectionHolder.infoView.setVisibility(View.VISIBLE);
                protectionHolder.infoView.setTextColor(ContextCompat.getColor(context, R.color.result_bar_color));
            }
            // The holder keeps the tag so that a click reports which protection the row shows, not
            // only its position.
            protectionHolder.setTag(protection.getTag());
        }


    }

    @Override
    public int getItemCount() {
        return protectionList == null ? 0 : protectionList.size();
    }

    /**
     * contains and indexOf use Protection.equals. An entry equal to an existing one replaces it in
     * place. Any other entry is inserted at index 0, which shifts the rest down without changing
     * the indexes they store.
     */
    public void update(Protection protection) {
        if (!protectionList.contains(protection)) {
            protectionList.add(0, protection);
        } else {
            int index = protectionList.indexOf(protection);
            if (index != -1) {
                protectionList.set(index, protection);
            }
        }
        // Every row is rebound, not just the one that changed.
        notifyDataSetChanged();
    }

    /**
     * Resets every item to its initial state.
     */
    public synchronized void reset() {
        for (Protection protection : protectionList) {
            protection.setState(StateItem.State.StateInit);
        }
        notifyDataSetChanged();
    }

    public Protection getProtection(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0..size-1, including
        // NO_POSITION (-1).
        return protectionList == null ? null : protectionList.get(position);
    }

    /**
     * The class is inner, not static, so onClick reads the adapter's current listener when the
     * click happens. A listener set after the rows were created still gets clicks.
     */
    class ProtectionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iconImage)
        ImageView iconImageView;
        @BindView(R.id.nameText)
        TextView nameView;
        @BindView(R.id.infoText)
        TextView infoView;

        private String tag;

        public ProtectionHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row view is the click target.
            view.setOnClickListener(this);
        }

        public void setTag(String tag){
            this.tag=tag;
        }
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getAdapterPosition can be NO_POSITION (-1) while the data set is changing, so
                // listeners should check it before using it as an index.
                itemClickListener.onItemClick(v, getAdapterPosition(),tag);
            }
        }
    }


    /**
     * Receives the clicked row view, its adapter position and the tag of the protection last bound
     * to that row.
     */
    public interface ProtectionItemClickListener {
        void onItemClick(View view, int position, String tag);
    }

}
