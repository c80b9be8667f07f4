/*
 * Large caller panel that renders a HIPCallInfo as soon as it is set and reports taps on its zoom
 * icon to a listener supplied by its owner. Rendering fills the trade name, a number-plus-location
 * line and a mark description, and hides the fields whose data is empty.
 */
package com.nortaria.sjgj.harassintercep.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import module.base.utils.StringUtil;
import com.nortaria.sjgj.harassintercep.R;
import com.nortaria.sjgj.harassintercep.model.HIPCallInfo;

public class HIPCallInfoViewZoomIn extends RelativeLayout {
    private HIPCallInfo callInfo;

    private ImageView headIcon;
    private ImageView zoomIcon;
    private TextView markType;
    private TextView tradeName;
    private TextView numberLocation;

    /**
     * Set by the owner to react to the zoom icon; while it is null, taps on the icon do nothing.
     */
    private OnClickListener zoomOutClickListener;

    public HIPCallInfoViewZoomIn(Context context) {
        super(context);
        inflateLayout(context);
    }

    public HIPCallInfoViewZoomIn(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public HIPCallInfoViewZoomIn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * The layout is inflated without a parent, then added with full width and content height.
     */
    private void inflateLayout(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View view = View.inflate(getContext(), R.layout.layout_call_mark_zoom_in, null);
        addView(view, params);
        initView(view);
    }

    public void setCallResult(HIPCallInfo info) {
        callInfo = info;
        // Rendering reads info's fields straight away, so info must be non-null.
        rendarCallInfoUI();
    }

    protected void initView(View view) {
        headIcon = (ImageView) view.findViewById(R.id.iv_head_icon);
        zoomIcon = (ImageView) view.findViewById(R.id.iv_zoom);
        markType = (TextView) view.findViewById(R.id.tv_mark_type);
        tradeName = (TextView) view.findViewById(R.id.tv_trade_name);
        numberLocation = (TextView) view.findViewById(R.id.tv_number_location);

        zoomIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zoomOutClickListener != null) {
                    zoomOutClickListener.onClick(v);
                }
            }
        });
        // Returning false keeps the touch unconsumed, so the icon's click listener still runs.
        zoomIcon.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    public void setZoomOutClickListener(OnClickListener listener) {
        zoomOutClickListener = listener;
    }

    public void rendarCallInfoUI() {
        if (!StringUtil.isEmpty(callInfo.tradeName)) {
            tradeName.setVisibility(View.VISIBLE);
            tradeName.setText(callInfo.tradeName);
        } else {
            tradeName.setVisibility(View.GONE);
        }
        // Two spaces are shown when there is no number. A present number replaces them, then
        // country, province, city and provider are appended in that order with no separators.
        String info = "  ";
        if (!StringUtil.isEmpty(callInfo.number)) {
            info = callInfo.number;
        }
        if (!StringUtil.isEmpty(callInfo.country)) {
            info += callInfo.country;
        }
        if (!StringUtil.isEmpty(callInfo.province)) {
            info += callInfo.province;
        }
        if (!StringUtil.isEmpty(callInfo.city)) {
            info += callInfo.city;
        }
        if (!StringUtil.isEmpty(callInfo.provider)) {
            info += callInfo.provider;
        }
        numberLocation.setText(info);
        if (!StringUtil.isEmpty(callInfo.markType)) {
            markType.setVisibility(View.VISIBLE);
            // A zero count is stored back as 1 in the HIPCallInfo. When HIPCallInfoView feeds both
            // panels, that object is shared with the compact panel.
            if (callInfo.markCount == 0) {
                callInfo.markCount = 1;
            }
            // Example: a count of 3 fills the localized template, then markType is appended
            // directly to the result.
            markType.setText(String.format(getContext().getString(R.string.label_hip_desc_mark_as), callInfo.markCount) + callInfo.markType);
        } else {
            markType.setVisibility(View.GONE);
        }
    }
}
