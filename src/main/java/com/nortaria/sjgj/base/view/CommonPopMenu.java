/*
 * Shows a list of text choices in a popup 140 dp wide and as tall as its rows. The constructor
 * inflates the layout, sets up a vertical RecyclerView and hands the list to a nested adapter. The
 * adapter owns the selected index: a tap stores it, tells the listener the row index and redraws
 * every row. Callers show the popup either as a drop-down under a view or at a spot worked out
 * from an anchor and a parent, and set the listener through the popup after it is built.
 */
package com.nortaria.sjgj.base.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.PopupWindowUtil;

import java.util.List;

import module.base.R;

/**
 * Common Menu
 */
public class CommonPopMenu extends PopupWindow {

    private View contentView;
    private RecyclerView recyclerView;
    /**
     * Kept for the dp conversions in showAsDropDown; showLocation uses the anchor's context
     * instead.
     */
    private Context context;
    private CommonMenuAdapter adapter;

    public CommonPopMenu(Context context, List<String> menus) {
        super(context);
        this.context = context;
        // Inflated without a parent, so the size comes from the width and height set on the popup
        // below.
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_menu_common, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_menu_list);
        setContentView(contentView);
        setWidth(dip2px(context, 140));//设置PopupWindow的View的宽度
        setHeight(LinearLayoutCompat.LayoutParams.WRAP_CONTENT);//设置PopupWindow的View高
        setFocusable(true);//设置PopupWindow可获得焦点
        setTouchable(true);//设置PopupWindow可触摸
        setOutsideTouchable(true);//设置非PopupWindow区域可触摸
        // The color has no alpha byte, so this background is drawn fully transparent.
        this.setBackgroundDrawable(new ColorDrawable(0xffffff));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new CommonMenuAdapter(context, menus);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showAsDropDown(View parent) {
        // Zero dp converts to 0 px at any density (0 + 0.5 truncates to 0), so this shows directly
        // under the view with no offset.
        this.showAsDropDown(parent, dip2px(context, 0f), dip2px(context, 0f));
    }

    public void showLocation(View parent, View anchor) {
        // The util returns x and y; x is then moved left by the dimen's pixel size so the popup
        // opens to the left of that point.
        int[] location = PopupWindowUtil.calculatePopWindowPos(anchor, parent);
        Context context = anchor.getContext();
        int width = context.getResources().getDimensionPixelSize(R.dimen.dd_dimen_150px);
        location[0] = location[0] - width;
        HarwkinLogUtil.info(location[0] + ":" + location[1]);
        // START | TOP makes the x and y offsets count from the top-left of the window in a
        // left-to-right layout.
        this.showAtLocation(anchor, Gravity.START | Gravity.TOP, location[0], location[1]);
    }

    public void showLocation(View parent) {
        this.showAsDropDown(parent);
    }

    /**
     * 根据屏幕的分辨率(density)将图片的实际尺寸从dp转为呈现在手机上的px
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel; e.g. 140 dp at density 2.625 is
        // 367.5, plus 0.5 gives 368.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {

        // A null listener is ignored, so any listener set before stays in place.
        if (listener != null) {
            adapter.setOnItemClickListener(listener);
        }


    }

    public static class CommonMenuAdapter extends RecyclerView.Adapter<CommonMenuAdapter.CommonMenuViewHolder> {
        private List<String> items;
        private Context context;

        OnItemClickListener itemClickListener;
        /**
         * Row drawn in the darker color; starts at the first row and is public, so callers can
         * preset it before showing.
         */
        public int mSelectPos = 0;

        public CommonMenuAdapter(Context context, List<String> datas) {
            this.context = context;
            this.items = datas;
        }

        @Override
        public CommonMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommonMenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_common_menu_text, parent, false));
        }

        @Override
        public void onBindViewHolder(CommonMenuViewHolder holder, final int position) {
            holder.textView.setText(items.get(position));
            // Every bind sets the color both ways because recycled row views keep the color of
            // their last row.
            if (mSelectPos == position) {
                holder.textView.setTextColor(context.getResources().getColor(R.color.neu_333333));
            } else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.neu_666666));
            }

            // Only the last row hides its divider; the others set it visible again since a
            // recycled view may have been the last row.
            if (position == items.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is stored before the listener runs, and the full refresh then
                    // repaints both the old and the new selected row.
                    mSelectPos = position;
                    if (itemClickListener != null) {
                        itemClickListener.OnItemClick(position);
                    }
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        /**
         * Finds the text and divider views once per row view so binding does not search again.
         */
        class CommonMenuViewHolder extends RecyclerView.ViewHolder {
            private View divider;
            private TextView textView;

            public CommonMenuViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.tv_menu_text);
                divider = itemView.findViewById(R.id.divider);
            }
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int pos);
    }

}
