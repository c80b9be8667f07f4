/*
 * Fills itself with an inflated layout holding a RainView, two aperture images and a lightning
 * image, and keeps them animated. start() builds a fresh AnimatorSet in which the two apertures
 * repeatedly grow and fade half a cycle apart while the lightning image pulses in alpha. One
 * second later it asks the RainView to restart its falling drops. stop() cancels that pending
 * request, hides the layout, clears the drops' view animations and ends the set. Every constructor
 * calls start() through init(), so animation begins at construction.
 */
package com.nortaria.sjgj.ui.rain;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nortaria.sjgj.permission.rom.RomUtils;

import java.util.ArrayList;

import module.base.R;

public class RainLayout extends FrameLayout {

    /**
     * Root of the inflated layout, added as this frame's only child.
     */
    private RelativeLayout mBallLayout;
    private RainView rainView;
    private AnimatorSet animatorSet;
    /**
     * Reused list that collects the animators for each start() call before they go into the set.
     */
    private ArrayList<Animator> animators;

    private Handler mHandler = new Handler();

    private AppCompatImageView lightningAperture;

    /**
     * animatorSet and animators must exist before init(), because init() calls start(), which uses
     * both.
     */
    public RainLayout(Context context) {
        super(context);
        animatorSet = new AnimatorSet();
        animators = new ArrayList<>();
        init();
    }

    public RainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        animatorSet = new AnimatorSet();
        animators = new ArrayList<>();
        init();
    }

    public RainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animatorSet = new AnimatorSet();
        animators = new ArrayList<>();
        init();
    }

    /**
     * This four-argument FrameLayout constructor exists only from API 21.
     */
    public RainLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        animatorSet = new AnimatorSet();
        animators = new ArrayList<>();
        init();
    }

    private void init() {
        // With a null parent the root's XML layout_ attributes are dropped, and addView applies
        // this FrameLayout's default layout params.
        mBallLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.rainayout, null);
        addView(mBallLayout);

        // Lookups search this view's subtree, so they only find the inflated views after addView.
        lightningAperture = (AppCompatImageView) findViewById(R.id.lightningAperture);

        rainView = (RainView) findViewById(R.id.rainView);

        start();
    }

    /**
     * Removing the runnable keeps a stop() issued within a second of start() from restarting the
     * rain afterwards.
     */
    public void stop() {
        mHandler.removeCallbacks(runnable);
        setVisibility(View.GONE);
        int childCount = rainView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = rainView.getChildAt(i);
            childAt.clearAnimation();
        }
        // end() jumps each animator to its end value instead of leaving it mid-cycle.
        animatorSet.end();
    }

    public void start() {
        setVisibility(View.VISIBLE);

        animators.clear();

        // Ending the previous set and replacing it with a fresh one keeps repeated start() calls
        // from stacking infinite animators.
        animatorSet.end();
        animatorSet = new AnimatorSet();

        // The second image's 900 ms delay is half of the 1800 ms cycle, so the two pulses
        // alternate. A ValueAnimator's start delay applies only before the first run, not between
        // repeats.
        int[] aperturImageIds = new int[]{R.id.apertureImage1, R.id.apertureImage2};
        for (int i = 0; i < aperturImageIds.length; i++) {
            AppCompatImageView paopImageView = (AppCompatImageView) findViewById(aperturImageIds[i]);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(paopImageView, "ScaleX", 0.5f, 3f);
            // -1 is ValueAnimator.INFINITE. Each cycle scales from 0.5 to 3 while alpha falls from
            // 1 to 0.
            scaleXAnimator.setRepeatCount(-1);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.setStartDelay(900 * i);
            scaleXAnimator.setDuration(1800);
            scaleXAnimator.setInterpolator(new AccelerateInterpolator());
            animators.add(scaleXAnimator);

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(paopImageView, "ScaleY", 0.5f, 3f);
            scaleYAnimator.setRepeatCount(-1);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(900 * i);
            scaleYAnimator.setDuration(1800);
            scaleYAnimator.setInterpolator(new AccelerateInterpolator());
            animators.add(scaleYAnimator);

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(paopImageView, "Alpha", 1f, 0f);
            alphaAnimator.setRepeatCount(-1);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(900 * i);
            alphaAnimator.setDuration(1800);
            alphaAnimator.setInterpolator(new AccelerateInterpolator());
            animators.add(alphaAnimator);
        }

        // On the matched ROM the lightning pulse uses a view Animation started at once, outside
        // animatorSet, so animatorSet.end() in stop() does not touch it.
        if (RomUtils.checkIsCoolpadRom()) {
            AlphaAnimation animation = new AlphaAnimation(1f, 0.4f);
            animation.setRepeatCount(-1);
            // REVERSE with 800 ms legs swings alpha 1 to 0.4 and back, forever.
            animation.setRepeatMode(Animation.REVERSE);
            animation.setDuration(800);
            animation.setInterpolator(new LinearInterpolator());
            lightningAperture.startAnimation(animation);
        } else {
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(lightningAperture, "Alpha", 1f, 0.4f);
            alphaAnimator.setRepeatCount(-1);
            alphaAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            alphaAnimator.setDuration(800);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            animators.add(alphaAnimator);
        }

        animatorSet.playTogether(animators);
        animatorSet.start();

        // Starts the rain one second after the aperture animations.
        mHandler.postDelayed(runnable, 1000);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // findViewById returns null when the layout lacks that id. startRains itself returns
            // early if the RainView has not been laid out yet.
            if (rainView != null) {
                rainView.startRains();
            }
        }
    };
}
