/*
 * Builds the popup used to tag a number: the number, a grid of six fixed tags with their icons and
 * mark types, and a click handler that closes the popup and reports the tag. The window is
 * returned unshown.
 */
package com.nortaria.sjgj.harassintercep.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortaria.sjgj.adapter.base.BaseAdapterHelper;
import com.nortaria.sjgj.adapter.base.QuickAdapter;
import com.nortaria.sjgj.common.HIPParamters;
import com.nortaria.sjgj.harassintercep.R;
import com.nortaria.sjgj.harassintercep.event.OnCallMarkTagSelectListener;
import com.nortaria.sjgj.harassintercep.helper.HIPViewHelper;
import com.nortaria.sjgj.harassintercep.model.CallTagInfo;

import java.util.ArrayList;
import java.util.List;

public class HIPDialogUtil {

    /**
     * A popup with the number and the call tags; picking one closes it and hands the tag to the
     * listener. The caller shows it.
     */
    public static PopupWindow showMarkCallDlg(Activity activity, String number,
                                              final OnCallMarkTagSelectListener listener) {
        View view = View.inflate(activity, R.layout.layout_mark_call_info, null);
        // The popup is focusable, so it takes the key events while shown.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set (fully transparent), which PopupWindow needs for outside touches and
        // the back key to dismiss it on older platform versions.
        window.setBackgroundDrawable(new ColorDrawable(0));
        ((TextView) view.findViewById(R.id.tv_number)).setText(number);

        // Each tag's mark type is the CALL_MARK_TYPE ordinal, so reordering that enum changes the
        // values handed to the listener; the grid positions match this list's indexes.
        final List<CallTagInfo> tags = new ArrayList<>();
        tags.add(new CallTagInfo("广告推销", R.mipmap.ic_call_tag_ad, HIPParamters.CALL_MARK_TYPE.AD.ordinal()));
        tags.add(new CallTagInfo("房产中介", R.mipmap.ic_call_tag_agent, HIPParamters.CALL_MARK_TYPE.HOUSE_AGENT.ordinal()));
        tags.add(new CallTagInfo("骚扰电话", R.mipmap.ic_call_tag_cheat, HIPParamters.CALL_MARK_TYPE.CHEAT_CALL.ordinal()));
        tags.add(new CallTagInfo("快递", R.mipmap.ic_call_tag_express, HIPParamters.CALL_MARK_TYPE.EXPRESS.ordinal()));
        tags.add(new CallTagInfo("出租车", R.mipmap.ic_call_tag_taxi, HIPParamters.CALL_MARK_TYPE.TAXI.ordinal()));
        tags.add(new CallTagInfo(activity.getString(R.string.label_option_mark_other), R.mipmap.ic_call_tag_other,
                HIPParamters.CALL_MARK_TYPE.OTHERS.ordinal()));

        GridView grid = view.findViewById(R.id.gv_call_tag);
        grid.setAdapter(new QuickAdapter<CallTagInfo>(activity, R.layout.item_call_tag, tags) {
            @Override
            protected void convert(BaseAdapterHelper helper, CallTagInfo item) {
                HIPViewHelper.handleCallTagItem(helper, item);
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Dismissed before the listener runs, so the popup is gone even if the listener
                // throws.
                window.dismiss();
                // A null listener is allowed; the tap then only closes the popup.
                if (listener != null) {
                    listener.onSelected(tags.get(position));
                }
            }
        });
        return window;
    }
}
