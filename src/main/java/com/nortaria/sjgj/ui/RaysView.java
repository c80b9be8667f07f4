/*
 * Animates falling drops: each drop is an ImageView placed at a random spot in the top half of
 * this layout, then moved down by the layout's height while it fades out. onLayout records the
 * size and rebuilds the Rain array on every pass. startRays removes old children, rebuilds the
 * array and animates one new image per entry, while stopRays cancels and removes them. startRays
 * does nothing until a layout pass has set a non-zero size.
 */
package com.nortaria.sjgj.ui;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.ui.rain.Rain;

import java.util.Random;

public class RaysView extends RelativeLayout {

    private static final int MIN_SPEED = 400;// 最小速度

    private static final float MIN_ALPHA = .5f;// 最小透明度

    private int rainCount = 4;// 掉落个数

    private int viewWidth;

    private int viewHeight;

    private int randomSpeed = 800;

    private int randomAlpha = 5;

    private final Random random = new Random();

    private Rain[] rains;

    public RaysView(Context context) {
        super(context);
    }

    public RaysView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RaysView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RaysView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public int getRainCount() {
        return rainCount;
    }

    /**
     * Takes effect only when the array is next rebuilt, at the next layout or startRays.
     */
    public void setRainCount(int rainCount) {
        this.rainCount = rainCount;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        viewWidth = getWidth();
        viewHeight = getHeight();
        initBallDots();
    }

    private void initBallDots() {
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // The array is newly allocated, so every slot is null and each call replaces all drops
        // with new random ones.
        rains = new Rain[rainCount];
        for (int i = 0; i < rainCount; i++) {
            if (rains[i] == null) {
                rains[i] = createRain();
            }
        }
    }

    public Rain createRain() {

        // Random.nextInt needs positive bounds, so a direct call needs viewWidth > 0 and
        // viewHeight >= 2.
        int initX = random.nextInt(viewWidth);
        int initY = random.nextInt(viewHeight / 2);
        int lastY = viewHeight;
        // Speed is the animation length in ms: 400 plus 0..799, giving 400 to 1199.
        int speed = MIN_SPEED + random.nextInt(randomSpeed);
        // nextInt(5) gives 0..4, so alpha is one of 0.5, 0.6, 0.7, 0.8 or 0.9.
        float alpha = MIN_ALPHA + random.nextInt(randomAlpha) / 10f;
        Rain rain = new Rain(initX, initY, initX, lastY, speed, alpha);
        return rain;
    }

    /**
     * 开始掉落动画
     */
    public void startRays() {

        if (viewWidth <= 0 || viewHeight <= 0 || rains == null) {
            return;
        }
        // Clearing first stops repeated calls from piling new drops on top of old ones.
        stopRays();
        initBallDots();
        for (int i = 0; i < rains.length; i++) {
            Rain rain = rains[i];
            setRainImage(new ImageView(getContext()), rain);

        }

    }

    public void stopRays() {
        int childCount = getChildCount();
        for(int i=0;i<childCount;i++){
            getChildAt(i).clearAnimation();
        }
        removeAllViews();
    }

    private void setRainImage(ImageView rainImange, Rain rain) {

        AnimationSet aniSet = new AnimationSet(true);
        rainImange.setImageResource(R.mipmap.ic_down_bar);
        rainImange.setX(rain.getInitX());
        rainImange.setY(rain.getInitY());
        addView(rainImange);
        // The move is relative to the position set above, so a drop starting at initY ends at
        // initY + viewHeight, past the bottom edge.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, rain.getLastY());
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(rain.getSpeed());


        // Both animations use the drop's duration, so the fall and the fade end together.
        AlphaAnimation alphaAnimation = new AlphaAnimation(rain.getAlpha(),0);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(rain.getSpeed());

        aniSet.addAnimation(translateAnimation);
        aniSet.addAnimation(alphaAnimation);

        aniSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the image keeps the fill-after end state off screen, and the view stays a
                // child until stopRays removes it.
                rainImange.setVisibility(GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rainImange.startAnimation(aniSet);

    }
}
