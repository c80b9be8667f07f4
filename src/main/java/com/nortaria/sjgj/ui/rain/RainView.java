/*
 * Animates a set of rain-drop images falling from the top edge to the bottom at random x
 * positions, with random durations and starting opacities. After each layout, once the size is
 * known, it rebuilds the Rain array whenever its length differs from rainCount. startRains then
 * replaces all children with one ImageView per Rain, each running a combined translate and fade.
 * When a drop's animation ends, a new random Rain is made and the same ImageView is restarted with
 * it, so drops keep looping.
 */
package com.nortaria.sjgj.ui.rain;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

import module.base.R;

public class RainView extends RelativeLayout {

    /**
     * Lowest starting opacity; createRain adds 0.0 to 0.4 on top of it.
     */
    private static final float MIN_ALPHA = 0.5f;
    /**
     * Minimum fall duration in milliseconds; createRain adds 0 to randomSpeed - 1 on top of it.
     */
    private static final int MIN_SPEED = 600;
    private int rainCount = 10;
    /**
     * 雨点速度的随机范围
     */
    private int randomSpeed = 1000;
    /**
     * 雨聚透明度的随机值
     */
    private int randomAlpha = 5;

    /**
     * Holds only the initial drops; replacements made when an animation ends are not stored here.
     */
    private Rain[] rains;
    private int viewWidth;
    private int viewHeight;
    private final Random random = new Random();

    public RainView(Context context) {
        super(context);
    }

    public RainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RainView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * 获取下雨点的数目
     *
     * @return 下雨点得数目
     */
    public int getRainCount() {
        return rainCount;
    }

    /**
     * 设置背景中得下雨点得数目
     *
     * @param rainCount
     *            下雨点的数目
     */
    public void setRainCount(int rainCount) {
        this.rainCount = rainCount;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs on every layout pass, but initBallDots only rebuilds on the first sized pass or
        // after the count changes.
        super.onLayout(changed, l, t, r, b);
        viewWidth = getWidth();
        viewHeight = getHeight();
        initBallDots();
    }

    private void initBallDots() {
        if (viewWidth > 0 && viewHeight > 0
                && (rains == null || rains.length != rainCount)) {
            rains = new Rain[rainCount];
            for (int i = 0; i < rainCount; i++) {
                // The array was just allocated, so every slot is null here.
                if (rains[i] == null) {
                    rains[i] = createRain();
                }
            }

            startRains();
        }
    }

    /**
     * 获取新建的下雨点实例
     */
    public Rain createRain() {
        int initX, lastX, initY, lastY;

        initX = random.nextInt(viewWidth);
        // 平移量为零,雨点竖直下落
        lastX = 0;

        initY = 0;
        lastY = viewHeight;

        int durationTime = random.nextInt(randomSpeed) + MIN_SPEED;
        // For example, nextInt returning 3 gives 0.5 + 0.3 = 0.8.
        float alpha = (float) (MIN_ALPHA + (float) (random.nextInt(randomAlpha)) / 10);
        return new Rain(initX, initY, lastX, lastY, durationTime, alpha);
    }

    public void startRains() {

        // Returns silently until a sized layout has built the drops.
        if (viewWidth <= 0 || viewHeight <= 0 || rains == null) {
            return;
        }
        // Each call adds a fresh set of ImageViews, so the old ones are stopped and removed first.
        stopRains();
        removeAllViews();
        for (int i = 0; i < rains.length; i++) {
            Rain rain = rains[i];
            ImageView imageView = new ImageView(getContext());
            setRainImage(imageView, rain, true);
        }
    }

    /**
     * 停止所有子视图的动画
     */
    public void stopRains() {
        for (int i = 0, j = getChildCount(); i < j; i++) {
            View child = getChildAt(i);
            child.clearAnimation();
        }
    }

    private AnimationListener getListener(final ImageView rainImage) {
        return new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Rain mRain2 = createRain();
                setRainImage(rainImage,mRain2, false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
    }

    /**
     * setX and setY place the image at the drop's start, and the TranslateAnimation then moves its
     * drawing relative to that spot. isAdd is true only on the first placement from startRains.
     */
    private void setRainImage(final ImageView rainImage, Rain rain,
                              boolean isAdd) {

        AnimationSet setAnimation = new AnimationSet(true);
        rainImage.setImageResource(R.mipmap.ic_rain);
        rainImage.setX(rain.getInitX());
        rainImage.setY(rain.getInitY());

        if (isAdd) {
            addView(rainImage);
        }

        Animation tAnimation = new TranslateAnimation(0, rain.getLastX(), 0,
                rain.getLastY());
        tAnimation.setInterpolator(new LinearInterpolator());
        // fillAfter keeps the end state shown until the next animation starts on this view.
        tAnimation.setFillAfter(true);
        tAnimation.setDuration(rain.getSpeed());
        // The listener is on the translate only; the fade has the same duration, so both end
        // together.
        tAnimation.setAnimationListener(getListener(rainImage));

        // Fades from the drop's starting alpha to 0 over the same duration, so it is fully
        // transparent when it reaches the bottom.
        Animation trAnimation = new AlphaAnimation(rain.getAlpha(), 0);
        trAnimation.setInterpolator(new LinearInterpolator());
        trAnimation.setFillAfter(true);
        trAnimation.setDuration(rain.getSpeed());

        setAnimation.addAnimation(tAnimation);
        setAnimation.addAnimation(trAnimation);

        rainImage.startAnimation(setAnimation);
    }
}
