/*
 * Holds a large panel and a compact panel in one inflated layout and switches between them by
 * visibility inside this single view. Icon clicks flip zoomMode and call rendarCallInfoUI, which
 * shows the matching panel and fills both panels' text fields from the stored HIPCallInfo.
 * setCallResult only stores the data. It must therefore run before rendarCallInfoUI and before any
 * icon tap, because rendering reads callInfo's fields.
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

public class HIPCallInfoView2 extends RelativeLayout {
    /**
     * 34 shows zoomInPanel and 33 shows zoomOutPanel. Starting at 33 means the first render shows
     * the compact panel.
     */
    private int zoomMode = 33;
    private HIPCallInfo callInfo;

    private RelativeLayout zoomInPanel;
    private RelativeLayout zoomOutPanel;
    private ImageView headIcon;
    private ImageView zoomInIcon;
    private TextView markTypeZoomIn;
    private TextView tradeNameZoomIn;
    private TextView numberLocationZoomIn;
    private ImageView zoomOutIcon;
    private TextView markTypeZoomOut;
    private TextView tradeNameZoomOut;
    private TextView numberLocationZoomOut;

    /**
     * Receives taps on the compact panel body; while it is null, such taps are ignored.
     */
    private OnClickListener zoomOutListener;

    public HIPCallInfoView2(Context context) {
        super(context);
        inflateLayout(context);
    }

    public HIPCallInfoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public HIPCallInfoView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View view = View.inflate(getContext(), R.layout.layout_mark_call_info, null);
        addView(view, params);
        initView(view);
    }

    /**
     * Only stores the data; nothing on screen changes until rendarCallInfoUI runs.
     */
    public void setCallResult(HIPCallInfo info) {
        callInfo = info;
    }

    protected void initView(View view) {
        zoomInPanel = (RelativeLayout) view.findViewById(R.id.rl_top_zoom_in);
        zoomOutPanel = (RelativeLayout) view.findViewById(R.id.rl_top_zoom_out);

        headIcon = (ImageView) view.findViewById(R.id.iv_head_icon);
        zoomInIcon = (ImageView) view.findViewById(R.id.iv_zoom);
        markTypeZoomIn = (TextView) view.findViewById(R.id.tv_mark_type);
        tradeNameZoomIn = (TextView) view.findViewById(R.id.tv_trade_name);
        numberLocationZoomIn = (TextView) view.findViewById(R.id.tv_number_location);

        zoomOutIcon = (ImageView) view.findViewById(R.id.iv_zoom_);
        markTypeZoomOut = (TextView) view.findViewById(R.id.tv_mark_type_);
        tradeNameZoomOut = (TextView) view.findViewById(R.id.tv_trade_name_);
        numberLocationZoomOut = (TextView) view.findViewById(R.id.tv_number_location_);

        // Zoom icon on the large panel: switch to the compact panel (mode 33) and redraw.
        zoomInIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                zoomMode = 33;
                rendarCallInfoUI();
            }
        });

        // Returning false leaves the touch unconsumed, so the click listener above still fires.
        zoomInIcon.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        // Zoom icon on the compact panel: switch back to the large panel (mode 34).
        zoomOutIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomMode = 34;
                rendarCallInfoUI();
            }
        });

        zoomOutIcon.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        zoomOutPanel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (zoomOutListener != null) {
                    zoomOutListener.onClick(view);
                }
            }
        });
    }

    public void setZoomOutOnClickListener(OnClickListener listener) {
        zoomOutListener = listener;
    }

    public boolean isZoomInType() {
        return zoomMode == 34;
    }

    /**
     * Text in both panels is refreshed on every call, whichever panel is visible, so switching
     * modes shows the current data in either one.
     */
    public void rendarCallInfoUI() {
        if (zoomMode == 34) {
            zoomInPanel.setVisibility(View.VISIBLE);
            zoomOutPanel.setVisibility(View.GONE);
        } else {
            zoomInPanel.setVisibility(View.GONE);
            zoomOutPanel.setVisibility(View.VISIBLE);
        }
        // An empty trade name hides both of its text fields instead of leaving blank lines.
        if (!StringUtil.isEmpty(callInfo.tradeName)) {
            tradeNameZoomIn.setVisibility(View.VISIBLE);
            tradeNameZoomIn.setText(callInfo.tradeName);
            tradeNameZoomOut.setVisibility(View.VISIBLE);
            tradeNameZoomOut.setText(callInfo.tradeName);
        } else {
            tradeNameZoomIn.setVisibility(View.GONE);
            tradeNameZoomOut.setVisibility(View.GONE);
        }
        // Number and location parts are joined with no separators: number 10086 with province A
        // and city B gives 10086AB. With no number, the two-space default stays in front of the
        // location.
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
        numberLocationZoomIn.setText(info);
        numberLocationZoomOut.setText(info);

        if (!StringUtil.isEmpty(callInfo.markType)) {
            markTypeZoomIn.setVisibility(View.VISIBLE);
            markTypeZoomOut.setVisibility(View.VISIBLE);
            // A mark count of 0 is written back as 1 into the shared HIPCallInfo, so the formatted
            // prefix does not show zero.
            if (callInfo.markCount == 0) {
                callInfo.markCount = 1;
            }
            // The localized template receives the count, and the mark type text is appended after
            // the formatted result.
            markTypeZoomIn.setText(String.format(getContext().getString(R.string.label_hip_desc_mark_as), callInfo.markCount) + callInfo.markType);
            markTypeZoomOut.setText(String.format(getContext().getString(R.string.label_hip_desc_mark_as), callInfo.markCount) + callInfo.markType);
        } else {
            markTypeZoomIn.setVisibility(View.GONE);
            markTypeZoomOut.setVisibility(View.GONE);
        }
    }
}
