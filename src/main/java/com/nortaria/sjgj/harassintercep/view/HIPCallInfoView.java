/*
 * Shows an incoming caller's details in two floating system windows, a large zoomIn panel and a
 * compact zoomOut panel. Both are added to the WindowManager at construction and stay hidden until
 * show() is called. setCallResult pushes one HIPCallInfo into both panels. The panels' icon clicks
 * swap which window is visible, and zoomMode remembers that choice for later show() calls.
 * Dragging the zoomIn panel moves its window through updateFloatWindowPosition, which clamps the
 * new offset to the screen.
 */
package com.nortaria.sjgj.harassintercep.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.ScreenSize;
import com.nortaria.sjgj.harassintercep.model.HIPCallInfo;

public class HIPCallInfoView {
    private Context context;
    private WindowManager windowManager;
    private HIPCallInfoViewZoomIn zoomInView;
    private HIPCallInfoViewZoomOut zoomOutView;
    private HIPCallInfo callInfo;
    /**
     * 34 marks zoom-in mode and 33 marks zoom-out mode. isZoomInType and show() read this value,
     * and the panel listeners write it.
     */
    private int zoomMode = 34;
    private WindowManager.LayoutParams zoomInParams = null;
    private WindowManager.LayoutParams zoomOutParams = null;
    private int screenHeight = 0;

    /**
     * Window offset and raw touch point are captured on ACTION_DOWN, so each MOVE and UP event is
     * measured from where the drag began.
     */
    private int windowY;
    private int windowX;
    private float touchStartRawX;
    private float touchStartRawY;

    public HIPCallInfoView(WindowManager windowManager, Context context) {
        this.context = context;
        this.windowManager = windowManager;
        initViews();
    }

    private void initViews() {
        zoomInView = new HIPCallInfoViewZoomIn(context);
        zoomOutView = new HIPCallInfoViewZoomOut(context);

        // 调用zoomIn窗口初始位置定为屏幕高度的 1/4 处
        Point point = new Point();
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealSize includes the system bars and exists only from API 17; older devices fall
        // back to DisplayMetrics heightPixels.
        if (Build.VERSION.SDK_INT >= 17) {
            windowManager.getDefaultDisplay().getRealSize(point);
            screenHeight = point.y;
        } else {
            windowManager.getDefaultDisplay().getMetrics(metrics);
            screenHeight = metrics.heightPixels;
        }

        // The window starts a quarter of the way down the screen: on a 1920-pixel display, y is
        // 480.
        zoomInParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                0,
                screenHeight / 4,
                getType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSPARENT);
        zoomInParams.gravity = Gravity.TOP;
        // The zoomOut window sits at offset 0,0 at the top, and dragging never moves it, since
        // only zoomInParams is updated.
        zoomOutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                0,
                0,
                getType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSPARENT);
        zoomOutParams.gravity = Gravity.TOP;
        // Only views without a parent are added, so addView is never called on a view already
        // attached to a window.
        if (null != zoomInView) {
            if (zoomInView.getParent() == null) {
                windowManager.addView(zoomInView, zoomInParams);
            }
        }

        if (null != zoomOutView) {
            if (zoomOutView.getParent() == null) {
                windowManager.addView(zoomOutView, zoomOutParams);
            }
        }

        // 默认都隐藏起来
        zoomInView.setVisibility(View.GONE);
        zoomOutView.setVisibility(View.GONE);

        // Zoom-in icon on the compact panel: record mode 34 and show the large panel in its place.
        zoomOutView.setZoomInClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomMode = 34;
                zoomOutView.setVisibility(View.GONE);
                zoomInView.setVisibility(View.VISIBLE);
            }
        });

        // Tapping the compact panel body hides both windows without changing zoomMode, so the next
        // show() brings the compact panel back.
        zoomOutView.setZoomInPanelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 直接隐藏
                zoomOutView.setVisibility(View.GONE);
                zoomInView.setVisibility(View.GONE);
            }
        });

        // Zoom-out icon on the large panel: record mode 33 and show the compact panel in its
        // place.
        zoomInView.setZoomOutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomMode = 33;
                zoomOutView.setVisibility(View.VISIBLE);
                zoomInView.setVisibility(View.GONE);
            }
        });

        // MOVE and UP both reposition the window, and UP uses the release coordinates, so the
        // final position matches where the finger lifted.
        zoomInView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        windowX = zoomInParams.x;
                        windowY = zoomInParams.y;
                        touchStartRawX = motionEvent.getRawX();
                        touchStartRawY = motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        updateFloatWindowPosition(windowX, windowY, (int) (motionEvent.getRawX() - touchStartRawX),
                                (int) (motionEvent.getRawY() - touchStartRawY));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        updateFloatWindowPosition(windowX, windowY, (int) (motionEvent.getRawX() - touchStartRawX),
                                (int) (motionEvent.getRawY() - touchStartRawY));
                        break;
                }
                // return true 事件就不会向下传递了， 上面的点击事件也不会触发， 所以返回 false
                return false;
            }
        });
    }

    /**
     * Clamps a dragged position for the zoomIn window and applies it. With a 1080-pixel-wide
     * screen and a 1080-pixel-wide panel, both horizontal bounds are 0, so x stays 0. y may rise
     * above the top by the status bar height less 10, and it must leave 50 pixels below the panel.
     */
    public void updateFloatWindowPosition(int windowX, int windowY, int diffX, int diffY) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // This local height from DisplayMetrics shadows the screenHeight field, so the bottom
        // limit uses it rather than the real size measured at startup.
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int x = windowX + diffX;
        int width = zoomInView.getMeasuredWidth();
        int height = zoomInView.getMeasuredHeight();
        // 不要拖出屏幕外
        if (x < -screenWidth / 2 + width / 2) {
            x = -screenWidth / 2 + width / 2;
        }
        if (x > screenWidth / 2 - width / 2) {
            x = screenWidth / 2 - width / 2;
        }
        int y = windowY + diffY;
        if (y < -(ScreenSize.getStatusBarHeight(context) - 10)) {
            y = -(ScreenSize.getStatusBarHeight(context) - 10);
        }
        // Example: on a 1920-pixel screen with a 300-pixel panel, y is capped at 1570.
        if (y > screenHeight - height - 50) {
            y = screenHeight - height - 50;
        }
        zoomInParams.x = x;
        zoomInParams.y = y;
        // updateViewLayout needs an attached view; while the view is detached, the new offset is
        // still kept in zoomInParams.
        if (zoomInView.getParent() != null) {
            windowManager.updateViewLayout(zoomInView, zoomInParams);
        }
    }

    /**
     * Both panels receive the same HIPCallInfo object, and each redraws its text immediately.
     */
    public void setCallResult(HIPCallInfo info) {
        callInfo = info;
        zoomInView.setCallResult(callInfo);
        zoomOutView.setCallResult(callInfo);
    }

    public boolean isZoomInType() {
        return zoomMode == 34;
    }

    public int getType() {
        return LocalUtils.getFloatWindowType();
    }

    /**
     * Restores whichever panel zoomMode last selected and hides the other.
     */
    public void show() {
        if (isZoomInType()) {
            zoomInView.setVisibility(View.VISIBLE);
            zoomOutView.setVisibility(View.GONE);
        } else {
            zoomOutView.setVisibility(View.VISIBLE);
            zoomInView.setVisibility(View.GONE);
        }
    }

    public void hide() {
        zoomInView.setVisibility(View.GONE);
        zoomOutView.setVisibility(View.GONE);
    }

    /**
     * Detaches both windows. No shown code adds them back, so this instance cannot show the
     * overlay again.
     */
    public void destory() {
        windowManager.removeView(zoomInView);
        windowManager.removeView(zoomOutView);
    }
}
