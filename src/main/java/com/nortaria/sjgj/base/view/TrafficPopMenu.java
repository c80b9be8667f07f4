/*
 * Popup menu with stop and uninstall items that reports the tapped item to an OnItemClickListener
 * and then closes. The constructor sizes it 100dp wide, makes it focusable and outside-touchable,
 * and hides stop when menuType is 1. Callers show it below an anchor or at a spot computed against
 * a parent view.
 */
package com.nortaria.sjgj.base.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.PopupWindowUtil;

import module.base.R;

public class TrafficPopMenu extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View menuView;

    private View stopView;
    private View uninstallView;
    private int menuType;

    public enum MENUITEM {ITEM1,ITEM2}

    public TrafficPopMenu(Context context,int menuType) {
        super(context);
        this.context=context;
        this.menuType=menuType;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.menu_traffic, null);

        this.setContentView(menuView);

        this.setWidth(dip2px(context, 100));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);

        // Alpha is zero, so the popup gets a background drawable without painting anything.
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        this.setBackgroundDrawable(dw);
        stopView =  menuView.findViewById(R.id.tv_stop);
        uninstallView =  menuView.findViewById(R.id.tv_uninstall);

        // Only menuType 1 hides stop, and any other value shows both items.
        if(this.menuType==1){
            stopView.setVisibility(View.GONE);
        }
        stopView.setOnClickListener(this);
        uninstallView.setOnClickListener(this);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Both offsets are 0dp, so the popup opens directly below the anchor with no shift.
        this.showAsDropDown(anchor, dip2px(context,0),dip2px(context,0));
    }
    public void showLocation(View anchor,View parent){
        int[] yLocationOffset= PopupWindowUtil.calculatePopWindowPos(parent, anchor);
        int widthPixels = parent.getContext().getResources().getDimensionPixelSize(R.dimen.dd_dimen_150px);
        // Index 0 is the x and index 1 the y for showAtLocation. x moves left by the
        // dd_dimen_150px size in pixels.
        yLocationOffset[0]=yLocationOffset[0]-widthPixels;
        HarwkinLogUtil.info(yLocationOffset[0]+":"+yLocationOffset[1]);
        this.showAtLocation(parent, Gravity.TOP|Gravity.START, yLocationOffset[0], yLocationOffset[1]);
    }

    @Override
    public void onClick(View v) {
        MENUITEM selected =null;
        // Any other view leaves selected null, and the listener is still called with it.
        if (v == stopView) {
            selected = MENUITEM.ITEM1;
        } else if (v == uninstallView) {
            selected = MENUITEM.ITEM2;
        }
        if (itemClickListener != null) {
            itemClickListener.onClick(selected,"");
        }
        // Dismisses even when no listener is set.
        this.dismiss();
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round; for example, 100dp at density 1.5 gives 150.5,
        // which becomes 150.
        return (int) (dpValue * scale + 0.5f);
    }

    public interface OnItemClickListener {
        void onClick(MENUITEM item,String processName);
    }
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
