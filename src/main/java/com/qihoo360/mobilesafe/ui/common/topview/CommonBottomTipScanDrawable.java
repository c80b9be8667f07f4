/*
 * A Drawable that fills its bounds with a background color and, while loading, sweeps a soft-edged
 * bar across it from left to right in an endless loop. startLoading builds the gradient bar and
 * starts an animator that is shared across calls. Each animator update stores the bar's left edge
 * in offset and invalidates the drawable. draw paints the background and then the bar at that
 * offset. stopLoading cancels the animator and drops the bar, so only the background remains.
 */
package com.qihoo360.mobilesafe.ui.common.topview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.qihoo360.mobilesafe.ui.common.utils.CommonUtils;

import module.base.R;

/**
 * 底部加载进度条动画
 */
public class CommonBottomTipScanDrawable extends Drawable {

    private static final int ANIM_DURATION = 2000;
    /**
     * Packed ARGB values: the edge color has a zero alpha byte, so the bar fades from transparent
     * at both ends to 0x99 alpha in the middle.
     */
    private static final int ANIM_FROM_COLOR = 0x3db2f8;
    private static final int ANIM_TO_COLOR = 0x993db2f8;
    private static final int ANIM_WIDTH = 180;

    private Context mContext;
    private int mBgColor;

    private int mScreenWidth;
    private int offset;

    private ValueAnimator mAnimator;
    private GradientDrawable mAnimDrawable;

    private boolean isLoading;

    public CommonBottomTipScanDrawable(Context context) {
        this.mContext = context;
        mBgColor = mContext.getResources().getColor(R.color.common_color_bg_white_a10);

        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        isLoading = false;
    }

    /**
     * 开始扫描动画
     */
    public void startLoading() {
        isLoading = true;
        mAnimDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] { ANIM_FROM_COLOR,
                            ANIM_TO_COLOR,
                            ANIM_FROM_COLOR
                });
        // The animator is built only once and then reused; calling start again restarts the sweep
        // from the left.
        if (mAnimator == null) {
            // The bar starts fully off the left edge and ends fully off the right edge. For
            // example, if dip2px returns 540 for 180 on a 1080 px screen, offset runs linearly
            // from -540 to 1620 over 2000 ms, so at 1000 ms the bar spans 540 to 1080.
            mAnimator = ValueAnimator.ofInt(-CommonUtils.dip2px(mContext, 180), 
                                mScreenWidth + CommonUtils.dip2px(mContext, 180));
            mAnimator.setDuration(ANIM_DURATION);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setRepeatMode(ValueAnimator.RESTART);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    offset = (Integer) animation.getAnimatedValue();
                    invalidateSelf();
                }
            });
        }
        mAnimator.start();
    }

    /**
     * 结束扫描动画
     */
    public void stopLoading() {
        if (isLoading) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mAnimDrawable = null;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int count = canvas.save();
        canvas.drawColor(mBgColor);
        if (mAnimDrawable != null) {
            // The bar's width equals the margin added on each side of the animation range, and its
            // height follows the drawable's bounds.
            mAnimDrawable.setBounds(offset, 0, offset + CommonUtils.dip2px(mContext, 180), getBounds().height());
            mAnimDrawable.draw(canvas);
        }
        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int alpha) {
        // do nothing
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // do nothing
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the bar's colors carry partial alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
