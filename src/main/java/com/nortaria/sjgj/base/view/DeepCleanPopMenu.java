/*
 * Shows a list of text choices in a popup 100 dp wide and as tall as its rows, built and shown the
 * same way as CommonPopMenu. The constructor inflates the shared menu layout, sets up a vertical
 * RecyclerView and gives the list to a nested adapter. That adapter keeps the selected index,
 * colors the selected row darker, and on a tap stores the index, calls the listener and redraws
 * all rows. Its rows use their own layout with no divider handling.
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
 * Deep Cleaning Pop Menu
 */
public class DeepCleanPopMenu extends PopupWindow {
    private View contentView;
    private RecyclerView recyclerView;
    private Context context;
    private CommonMenuAdapter adapter;

    public DeepCleanPopMenu(Context context, List<String> menus) {
        super(context);
        this.context = context;
        // Reuses the common menu layout, so it must contain a RecyclerView with the id
        // rv_menu_list.
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_menu_common, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_menu_list);
        setContentView(contentView);
        // 100 dp becomes pixels by density; e.g. at density 3.0 the popup is 300 px wide.
        setWidth(dip2px(context, 100));//设置PopupWindow的View的宽度
        setHeight(LinearLayoutCompat.LayoutParams.WRAP_CONTENT);//设置PopupWindow的View高
        setFocusable(true);//设置PopupWindow可获得焦点
        setTouchable(true);//设置PopupWindow可触摸
        setOutsideTouchable(true);//设置非PopupWindow区域可触摸
        // With no alpha byte in the color, the background is drawn fully transparent.
        this.setBackgroundDrawable(new ColorDrawable(0xffffff));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CommonMenuAdapter(context, menus);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showAsDropDown(View parent) {
        // Both offsets are 0 px at any density, so the popup drops straight below the view.
        this.showAsDropDown(parent, dip2px(context, 0f), dip2px(context, 0f));
    }

    public void showLocation(View parent, View anchor) {
        int[] location = PopupWindowUtil.calculatePopWindowPos(anchor, parent);
        Context context = anchor.getContext();
        int width = context.getResources().getDimensionPixelSize(R.dimen.dd_dimen_150px);
        // Moves the computed x left by the dimen's pixel size so the popup opens to the left of
        // that point.
        location[0] = location[0] - width;
        HarwkinLogUtil.info(location[0] + ":" + location[1]);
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
        // The 0.5 makes the cast round to nearest; e.g. 100 dp at density 1.5 is 150, plus 0.5
        // gives 150.5, stored as 150.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // A null listener is ignored and leaves any earlier one in place.
        if (listener != null) {
            adapter.setOnItemClickListener(listener);
        }
    }

    /**
     * A separate nested class with the same simple name as CommonPopMenu's adapter; its rows come
     * from item_deep_clean_common_menu_text.
     */
    public static class CommonMenuAdapter extends RecyclerView.Adapter<CommonMenuAdapter.DeepCleanMenuViewHolder> {
        private List<String> items;
        private Context context;

        OnItemClickListener itemClickListener;
        /**
         * Index of the row drawn in the darker color, starting at the first row.
         */
        public int mSelectPos = 0;

        public CommonMenuAdapter(Context context, List<String> datas) {
            this.context = context;
            this.items = datas;
        }

        @Override
        public DeepCleanMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DeepCleanMenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_deep_clean_common_menu_text, parent, false));
        }

        @Override
        public void onBindViewHolder(DeepCleanMenuViewHolder holder, final int position) {
            holder.textView.setText(items.get(position));
            // Both branches set the color because a recycled row view keeps whatever color it had
            // last.
            if (mSelectPos == position) {
                holder.textView.setTextColor(context.getResources().getColor(R.color.neu_333333));
            } else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.neu_666666));
            }

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the index before the listener runs, and the full refresh then
                    // recolors both the old and the new selected row.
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
         * Finds the row's text view once per row view; this row layout has no divider to manage.
         */
        class DeepCleanMenuViewHolder extends RecyclerView.ViewHolder {
            private TextView textView;

            public DeepCleanMenuViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.tv_menu_text);
            }
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int pos);
    }

}
