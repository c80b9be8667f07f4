/*
 * Compact caller panel that shows the same HIPCallInfo fields as the large panel from its own
 * layout and renders as soon as setCallResult runs. It forwards two kinds of tap to listeners set
 * by its owner: taps on the zoom icon, and taps on the panel as a whole.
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

public class HIPCallInfoViewZoomOut extends RelativeLayout {
    private HIPCallInfo callInfo;

    private ImageView zoomIcon;
    private TextView markType;
    private TextView tradeName;
    private TextView numberLocation;

    /**
     * Either listener may stay null; the matching taps are then ignored.
     */
    private OnClickListener zoomInClickListener;
    private OnClickListener zoomInPanelClickListener;

    public HIPCallInfoViewZoomOut(Context context) {
        super(context);
        inflateLayout(context);
    }

    public HIPCallInfoViewZoomOut(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public HIPCallInfoViewZoomOut(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View view = View.inflate(getContext(), R.layout.layout_call_mark_zoom_out, null);
        addView(view, params);
        initView(view);
    }

    public void setCallResult(HIPCallInfo info) {
        // Rendering reads info's fields at once, so a non-null HIPCallInfo is required.
        callInfo = info;
        rendarCallInfoUI();
    }

    protected void initView(View view) {
        zoomIcon = (ImageView) view.findViewById(R.id.iv_zoom_);
        markType = (TextView) view.findViewById(R.id.tv_mark_type_);
        tradeName = (TextView) view.findViewById(R.id.tv_trade_name_);
        numberLocation = (TextView) view.findViewById(R.id.tv_number_location_);

        // Returning false lets the icon's own click listener receive the tap.
        zoomIcon.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        zoomIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zoomInClickListener != null) {
                    zoomInClickListener.onClick(v);
                }
            }
        });

        // This listener is set on the view itself, so it covers taps on the panel outside the
        // icon. The icon has its own click listener and handles taps that land on it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zoomInPanelClickListener != null) {
                    zoomInPanelClickListener.onClick(v);
                }
            }
        });
    }

    public void setZoomInClickListener(OnClickListener listener) {
        zoomInClickListener = listener;
    }

    /**
     * In HIPCallInfoView, this listener hides both windows.
     */
    public void setZoomInPanelClickListener(OnClickListener v) {
        zoomInPanelClickListener = v;
    }

    /**
     * Trade name and mark fields are hidden when empty, while the number line is set on every
     * call.
     */
    public void rendarCallInfoUI() {
        if (!StringUtil.isEmpty(callInfo.tradeName)) {
            tradeName.setVisibility(View.VISIBLE);
            tradeName.setText(callInfo.tradeName);
        } else {
            tradeName.setVisibility(View.GONE);
        }
        // Starts as two spaces. A number replaces them, and the location parts and provider are
        // appended with no separators: number 10010 plus city C gives 10010C.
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
            // The change from 0 to 1 is written into the HIPCallInfo object itself, so later
            // renders of the same object see 1.
            if (callInfo.markCount == 0) {
                callInfo.markCount = 1;
            }
            // The count is put into the localized template, and the mark type is appended to the
            // formatted text.
            markType.setText(String.format(getContext().getString(R.string.label_hip_desc_mark_as), callInfo.markCount) + callInfo.markType);
        } else {
            markType.setVisibility(View.GONE);
        }
    }
}
