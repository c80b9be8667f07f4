/*
 * Shows a small floating window with a traffic speed text and an icon, built on
 * BaseTrafficFloatWindow. The constructor loads preferences, then inflates and binds the layout,
 * then creates the window. That order matters because initFloatWindow reads the saved position
 * from prefs and attaches floatView. The window reports each position change back through
 * onPosition, which saves it, so the next instance opens at the same place. show and hide do
 * nothing unless FunctionDebug.TRAFFIC_WINDOW_SHOW is set, while onDestroy always detaches.
 */
package com.nortaria.sjgj.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.support.v7.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.common.FunctionDebug;
import com.nortaria.sjgj.ui.BaseTrafficFloatWindow;
import com.nortaria.sjgj.utils.TrackUtil;

import module.base.utils.StringUtil;

/**
 * 流量提示窗口
 */
public class TrafficFloatWindow implements BaseTrafficFloatWindow.OnFloatWindowPosition {

    private View floatView;

    private Context context;

    @BindView(R.id.tv_traffic_speed)
    TextView mTvSpeed;

    @BindView(R.id.iv_traffic_speed_icon)
    ImageView mIvIcon;

    private BaseTrafficFloatWindow floatWindow;
    private SharedPreferences prefs;

    public TrafficFloatWindow(Context context) {
        this.context = context;
        // Must run before initFloatWindow, which reads prefs.
        initPrefs();
        initView();
        initFloatWindow();
    }

    private void initPrefs() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void show() {
        if (FunctionDebug.TRAFFIC_WINDOW_SHOW)
            floatWindow.show();
    }

    public void hide() {
        if (FunctionDebug.TRAFFIC_WINDOW_SHOW)
            floatWindow.hide();
    }

    public void onDestroy() {
        // Not gated by the debug flag, so a window that was never shown is still detached.
        floatWindow.detach();
    }

    private void initView() {
        floatView = View.inflate(context, R.layout.window_traffic_float, null);
        // Fills mTvSpeed and mIvIcon through the generated binding class.
        ButterKnife.bind(this, floatView);
    }

    private BaseTrafficFloatWindow initFloatWindow() {
        floatWindow = new BaseTrafficFloatWindow(context);
        floatWindow.setOnFloatWindowPosition(this);
        // A missing key reads as -1 and becomes 0, and a saved -1 is treated the same way.
        int x = prefs.getInt("traffic_floatx", -1);

        int y = prefs.getInt("traffic_floaty", -1);
        if (x == -1) {
            x = 0;
        }
        if (y == -1) {
            y = 0;
        }
        // FLAG_NOT_FOCUSABLE keeps key input with the app below. FLAG_NOT_TOUCH_MODAL lets touches
        // outside the window reach other windows.
        floatWindow.init(floatView).
                setLayoutParams(x, y,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        floatWindow.getType(),
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSPARENT,
                        Gravity.TOP);

        // A long press only records a tracking event, and returning true consumes the press.
        floatWindow.setOnFloatWindowLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                TrackUtil._TP_FW_TRAFFIC_CLICK();
                return true;
            }
        });

        return floatWindow;
    }

    public void refreshSpeed(String speed) {
        if (mTvSpeed != null) {
            // Appends "/S", so "12KB" is shown as "12KB/S".
            mTvSpeed.setText(speed + "/S");
        }
    }

    /**
     * An empty desc keeps the current text and a res of 0 or less keeps the current icon. Nothing
     * changes unless both views are bound.
     */
    public void refreshStatus(String desc, int res) {
        if (mTvSpeed != null && mIvIcon != null) {
            if (!StringUtil.isEmpty(desc)) {
                mTvSpeed.setText(desc);
            }
            if (res > 0) {
                mIvIcon.setImageResource(res);
            }
        }

    }

    @Override
    public void onPosition(int x, int y) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("traffic_floatx", x);
        editor.putInt("traffic_floaty", y);
        // commit writes synchronously, so the position is saved before this callback returns.
        editor.commit();
    }
}
