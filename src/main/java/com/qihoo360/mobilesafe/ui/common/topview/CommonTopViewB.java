/*
 * Drives a header panel inflated from one layout, holding a number with its unit, a scan status
 * line, a centered bottom line, a ball view and a cup image. Callers fill the texts through the
 * setters, then call one of the finish methods. Each finish method stops and hides the ball, then
 * changes sizes, margins and centering rules for its end state. The clean-finished paths call
 * showCup(true); when the cup's scale-in animation ends, the header parent is set to a fixed
 * height, the cup is hidden and scale animates this view's own height to that same dimension.
 * addAnimationListener works only after scale has created the animator, so listeners must be
 * attached once the cup animation has ended.
 */
package com.qihoo360.mobilesafe.ui.common.topview;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortaria.sjgj.ui.ball.BallLayout;
import com.qihoo360.mobilesafe.ui.common.utils.CommonUtils;

import module.base.R;

public class CommonTopViewB extends LinearLayout {

    /**
     * Duration in milliseconds for every animator built by scale. It is a mutable static, so a
     * change reaches all instances on their next scale call.
     */
    public static int ANIM_DURATION_TIME = 600;

    private Context mContext;
    private RelativeLayout mRootView;
    private TextView mNumber;
    private TextView mUnit;
    private TextView mBottomTextCenter;
    private TextView mScanTextStatus;
    private BallLayout mBallView;
    private AppCompatImageView mIvCup;
    private LinearLayout ll_status_text_parent;
    private RelativeLayout rl_header_parent;

    //顶部头布局TextView移动的距离
    float mTopTextInitTopMargin;
    /**
     * The top-text margins are filled by setTopTextParams from dimension resources, as float
     * pixels returned by getDimension.
     */
    float mTopTextEndTopMargin;
    float mTranslationTopTextY;
    //数字移动的距离
    float mTranslationNumberY;
    //数字初识Margin
    float mNumberInitTopMargin;

    //数字宽高
    int numberEndWidth;
    /**
     * These are set only through setScaleEndNumberSize; setNumberParams copies the height into
     * mNumberTargetHeight.
     */
    int numberEndHeight;

    //数字大小的变化,起始高度和目标高度
    int mNumberStartHeight;
    /**
     * mNumberStartHeight takes the number view's measured height, which is zero until that view
     * has been measured.
     */
    int mNumberTargetHeight;

    /**
     * Holds the animator from the most recent scale call. Each call replaces it, so listeners
     * added earlier stay on the older animator.
     */
    private ValueAnimator mValueAnimator;



    public CommonTopViewB(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Both constructors inflate the same layout and look up the child views, so every field is
     * ready as soon as construction returns.
     */
    public CommonTopViewB(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates with this view as root, so the layout's children hang directly under this vertical
     * LinearLayout. Later methods use these fields without null checks, so the layout must keep
     * every id looked up here.
     */
    private void initView(Context context) {
        mContext = context;

        inflate(context, R.layout.common_top_view_top_b1, this);
        setOrientation(LinearLayout.VERTICAL);

        // Later code casts mRootView's layout params to RelativeLayout.LayoutParams, so its parent
        // must be a RelativeLayout.
        mRootView = (RelativeLayout) findViewById(R.id.common_top_b1_root_view);
        mNumber = (TextView) CommonUtils.$(this, R.id.common_top_b1_size_number);
        mUnit = (TextView) CommonUtils.$(this, R.id.common_top_b1_size_unit);
        mBottomTextCenter = (TextView) CommonUtils.$(this, R.id.common_top_b1_bottom_text_center);
        mScanTextStatus = (TextView) CommonUtils.$(this, R.id.common_top_b1_bottom_text_scan_status);
        mBallView = (BallLayout) CommonUtils.$(this, R.id.bl_clean_view);
        mIvCup = (AppCompatImageView) CommonUtils.$(this, R.id.iv_cup);
        rl_header_parent = (RelativeLayout) CommonUtils.$(this, R.id.rl_header_parent);
        ll_status_text_parent = (LinearLayout) CommonUtils.$(this, R.id.ll_status_text_parent);
    }



    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // clearAnimation stops a view Animation only on this layout itself. It does not touch the
        // cup's animation on mIvCup or the ValueAnimator built by scale.
        if (visibility != VISIBLE) {
            clearAnimation();
        }
    }

    /**
     * Animates this view's height from startHeight to targetHeight over ANIM_DURATION_TIME with
     * deceleration, and starts at once. Example: scale(900, 350) drops quickly from 900 and eases
     * into 350.
     */
    public void scale(final float startHeight, final float targetHeight) {
        // One params object is shared by all frames. It re-centers the status text block at
        // match-parent width and replaces whatever margins or rules that block had before.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mValueAnimator = ValueAnimator.ofFloat(startHeight, targetHeight);
        mValueAnimator.setDuration(ANIM_DURATION_TIME);
        mValueAnimator.setInterpolator(new DecelerateInterpolator());

        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                // fraction runs from 0 at startHeight to 1 at targetHeight; with start 900 and
                // target 350, a value of 625 gives 0.5.
                float fraction = (value - startHeight) / (targetHeight - startHeight);

                // The height is written into this view's own params object, and requestLayout at
                // the end of the frame makes the parent measure again with it.
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }

                final float zoom = 1f;
                // zoom is 1, so the height is the animated value truncated: 612.8 becomes 612.
                layoutParams.height = (int) (value / zoom);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                ll_status_text_parent.setLayoutParams(params);
                requestLayout();
            }

        });
        mValueAnimator.start();
    }

    /**
     * Reads the top text's starting top margin and its margin after the clear animation, as pixel
     * floats from dimension resources.
     */
    private void setTopTextParams() {
        mTopTextInitTopMargin = mContext.getResources().getDimension(R.dimen.common_top_b_top_text_top_margin);
        mTopTextEndTopMargin = mContext.getResources().getDimension(R.dimen.common_top_b_top_text_top_margin_after_clear_anim);
    }

    /**
     * Must run after mNumber has been measured, or mNumberStartHeight is 0. It also needs
     * setScaleEndNumberSize first to get a nonzero target. The new params center the number
     * horizontally at the initial top margin and drop any earlier rules on it.
     */
    private void setNumberParams() {
        mNumberInitTopMargin = mContext.getResources().getDimension(R.dimen.common_top_b_top_number_top_margin);
        mNumberStartHeight = mNumber.getMeasuredHeight();
        mNumberTargetHeight = numberEndHeight;

        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = (int) mNumberInitTopMargin;
        mNumber.setLayoutParams(params);
    }

    /**
     * Throws IllegalStateException until scale has run at least once. The listener goes on the
     * current animator only.
     */
    public void addAnimationListener(AnimatorListenerAdapter animatorListener) {
        if (mValueAnimator == null) {
            throw new IllegalStateException("调用顺序有问题，先调用scale");
        }

        mValueAnimator.addListener(animatorListener);
    }

    /**
     * The text also serves as the content description, so screen readers speak the same value.
     */
    public void setNumber(CharSequence number) {
        mNumber.setText(number);
        mNumber.setContentDescription(number);
    }

    /**
     * Sets the same text and content description as the one-argument form.
     */
    public void setNumber(CharSequence number, float fontSize) {
        mNumber.setText(number);
        mNumber.setContentDescription(number);
    }

    /**
     * Returns the shown text converted with toString.
     */
    public String getNumber() {
        return mNumber.getText().toString();
    }

    public void setNumberTypeface(Typeface typeface) {
        mNumber.setTypeface(typeface);
    }

    public void setUnit(CharSequence unit) {
        mUnit.setText(unit);
        mUnit.setContentDescription(unit);
    }

    public String getUnit() {
        return mUnit.getText().toString();
    }

    /**
     * Always makes the status line visible, even for empty text, unlike setBottomTextCenter.
     */
    public void setScanStatusText(CharSequence bottomCenterText) {
        mScanTextStatus.setVisibility(View.VISIBLE);
        mScanTextStatus.setText(bottomCenterText);
        mScanTextStatus.setContentDescription(bottomCenterText);
    }

    public void setBottomTextCenter(CharSequence bottomCenterText) {
        // Null or empty text hides the line with GONE so it takes no space; any other text shows
        // it.
        mBottomTextCenter.setVisibility(TextUtils.isEmpty(bottomCenterText) ? View.GONE : View.VISIBLE);
        mBottomTextCenter.setText(bottomCenterText);
        mBottomTextCenter.setContentDescription(bottomCenterText);
    }
    /**
     * Stores the number's end size for setNumberParams, which reads the height as its target.
     */
    public void setScaleEndNumberSize(int width, int height) {
        numberEndWidth = width;
        numberEndHeight = height;
    }

    /**
     * Starts the loading effect only when the bottom line's background is a
     * CommonBottomTipScanDrawable; with any other background, or none, nothing happens.
     */
    public void startScanLoading() {
        if (mBottomTextCenter.getBackground() instanceof CommonBottomTipScanDrawable) {
            ((CommonBottomTipScanDrawable) mBottomTextCenter.getBackground()).startLoading();
        }
    }

    /**
     * Stops that same drawable's loading; like startScanLoading, it does nothing for other
     * backgrounds.
     */
    public void endScanLoading() {
        if (mBottomTextCenter.getBackground() instanceof CommonBottomTipScanDrawable) {
            ((CommonBottomTipScanDrawable) mBottomTextCenter.getBackground()).stopLoading();
        }
    }

    /*****
     * 清理完成后,隐藏小球,显示完成文字并展示奖杯动画
     */
    public void showCleanedOK() {
        mBallView.stop();
        mRootView.setVisibility(GONE);
        mBallView.setVisibility(GONE);
        mScanTextStatus.setText("洁净如新");
        // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps the size from
        // being scaled a second time by density.
        mScanTextStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dd_dimen_56px));
        mBottomTextCenter.setText("还可继续帮手机瘦身");
        // The cast requires ll_status_text_parent to sit inside a RelativeLayout. CENTER_IN_PARENT
        // is added to its existing rules, and the top padding then pushes the text below center.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ll_status_text_parent.getLayoutParams();
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_status_text_parent.setLayoutParams(layoutParams1);
        ll_status_text_parent.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dd_dimen_100px), 0, 0);
        // The status text's params are LinearLayout params, so its parent must be a LinearLayout.
        // Its top margin is reset to the zero-pixel dimension.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mScanTextStatus.getLayoutParams();
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_0px);
        mScanTextStatus.setLayoutParams(layoutParams);
        // Starts the cup animation. When it ends, the header and this view shrink to the 350px
        // dimension.
        showCup(true);
    }

    /**
     * Performs the same steps as showCleanedOK, but with caller-supplied status and bottom strings
     * instead of the fixed ones.
     */
    public void showWxCleanedOK(String scanTextStatus, String bottomTextCenter) {
        mBallView.stop();
        mRootView.setVisibility(GONE);
        mBallView.setVisibility(GONE);
        mScanTextStatus.setText(scanTextStatus);
        mScanTextStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dd_dimen_56px));
        mBottomTextCenter.setText(bottomTextCenter);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ll_status_text_parent.getLayoutParams();
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_status_text_parent.setLayoutParams(layoutParams1);
        ll_status_text_parent.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dd_dimen_100px), 0, 0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mScanTextStatus.getLayoutParams();
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_0px);
        mScanTextStatus.setLayoutParams(layoutParams);
        showCup(true);
    }

    /**
     * Unlike the clean paths, mRootView stays visible and is centered in the header, whose height
     * becomes the 540px dimension; no cup is shown.
     */
    public void requestScanFinish() {
        mBallView.stop();
        mBallView.setVisibility(GONE);
        mScanTextStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dd_dimen_56px));
        ViewGroup.LayoutParams layoutParams1 = rl_header_parent.getLayoutParams();
        layoutParams1.height = getResources().getDimensionPixelSize(R.dimen.dd_dimen_540px);
        rl_header_parent.setLayoutParams(layoutParams1);

        rl_header_parent.requestLayout();

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mRootView.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) mScanTextStatus.getLayoutParams();
        layoutParams3.topMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_0px);
        mScanTextStatus.setLayoutParams(layoutParams3);

    }

    /**
     * Variant of requestScanFinish with a 500px header, a 140px near-white number, and smaller
     * status and bottom text with a 20px gap between them.
     */
    public void requestWxScanFinish() {
        mBallView.stop();
        mBallView.setVisibility(GONE);

        ViewGroup.LayoutParams layoutParams1 = rl_header_parent.getLayoutParams();
        layoutParams1.height = getResources().getDimensionPixelSize(R.dimen.dd_dimen_500px);
        rl_header_parent.setLayoutParams(layoutParams1);

        rl_header_parent.requestLayout();

        mNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dd_dimen_140px));
        // parseColor reads "#RRGGBB" as fully opaque, so this replaces any alpha set earlier by
        // alphaHeaderView.
        mNumber.setTextColor(Color.parseColor("#f8f8f8"));

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mRootView.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) mScanTextStatus.getLayoutParams();
        layoutParams3.topMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_0px);
        mScanTextStatus.setLayoutParams(layoutParams3);

        mScanTextStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dd_dimen_40px));
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) mBottomTextCenter.getLayoutParams();
        layoutParams4.topMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_20px);
        mBottomTextCenter.setLayoutParams(layoutParams4);

        mBottomTextCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dd_dimen_34px));
    }

    /**
     * Collapses the header to the 150px dimension and hides mRootView, leaving only the status
     * block centered with a 30px bottom margin.
     */
    public void requestQQScanFinish() {
        mBallView.stop();
        mBallView.setVisibility(GONE);

        ViewGroup.LayoutParams layoutParams1 = rl_header_parent.getLayoutParams();
        layoutParams1.height = getResources().getDimensionPixelSize(R.dimen.dd_dimen_150px);
        rl_header_parent.setLayoutParams(layoutParams1);

        rl_header_parent.requestLayout();

        mRootView.setVisibility(GONE);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ll_status_text_parent.getLayoutParams();
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutParams2.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_30px);
        ll_status_text_parent.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) mScanTextStatus.getLayoutParams();
        layoutParams3.topMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_0px);
        mScanTextStatus.setLayoutParams(layoutParams3);

        mScanTextStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dd_dimen_44px));
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) mBottomTextCenter.getLayoutParams();
        layoutParams4.topMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_10px);
        mBottomTextCenter.setLayoutParams(layoutParams4);

        mBottomTextCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dd_dimen_30px));
    }


    /**
     * Ends the clean flow: hides the ball and mRootView, shows the cup, grows the header, and
     * restyles the number and both text lines.
     */
    public void requestClearFinish() {
        mBallView.stop();
        mRootView.setVisibility(GONE);
        mBallView.setVisibility(GONE);
        showCup(true);
        // Here the header's params are cast to LinearLayout.LayoutParams. The height becomes this
        // view's current height plus the 100px dimension, for example 800 + 100 = 900 pixels, or
        // just 100 before the first layout, when getHeight is 0. The value lasts only until the
        // cup animation ends and sets the header to the 350px dimension.
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) rl_header_parent.getLayoutParams();
        layoutParams2.height = getHeight() + getResources().getDimensionPixelSize(R.dimen.dd_dimen_100px);
        rl_header_parent.setLayoutParams(layoutParams2);
        rl_header_parent.requestLayout();
        mNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dd_dimen_150px));
        mNumber.setTextColor(Color.parseColor("#f8f8f8"));
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ll_status_text_parent.getLayoutParams();
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_status_text_parent.setLayoutParams(layoutParams1);
        ll_status_text_parent.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dd_dimen_100px), 0, 0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mScanTextStatus.getLayoutParams();
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_0px);
        mScanTextStatus.setLayoutParams(layoutParams);

        mScanTextStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dd_dimen_40px));

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) mBottomTextCenter.getLayoutParams();
        layoutParams4.topMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_20px);
        mBottomTextCenter.setLayoutParams(layoutParams4);

        mBottomTextCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dd_dimen_34px));
    }

    /**
     * For alpha from 0 to 1, the number, unit and status get alpha 255*alpha, while the bottom
     * line gets 128*alpha and so peaks at half opacity. Example: alpha 0.5 gives 127 and 64. Each
     * call also resets the RGB to white.
     */
    public void alphaHeaderView(float alpha) {
        mNumber.setTextColor(Color.argb((int) (255 * alpha), 255, 255, 255));
        mUnit.setTextColor(Color.argb((int) (255 * alpha), 255, 255, 255));
        mBottomTextCenter.setTextColor(Color.argb((int) (128 * alpha), 255, 255, 255));
        mScanTextStatus.setTextColor(Color.argb((int) (255 * alpha), 255, 255, 255));
    }

    /**
     * With false, this only hides the cup. With true, it shows the cup and plays the scale-in
     * animation, whose end listener drives the final resize.
     */
    public void showCup(boolean show) {
        mIvCup.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.cup_show_scale_in);
            mIvCup.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The order matters: the header is fixed at the 350px dimension before the cup
                    // is hidden and this view's height is animated from its current value to the
                    // same size.
                    ViewGroup.LayoutParams layoutParams1 = rl_header_parent.getLayoutParams();
                    layoutParams1.height = getResources().getDimensionPixelSize(R.dimen.dd_dimen_350px);
                    rl_header_parent.setLayoutParams(layoutParams1);
                    rl_header_parent.requestLayout();
                    showCup(false);
                    // showCup(false) only hides the cup and starts no new animation. scale then
                    // creates the animator that addAnimationListener needs.
                    scale(getHeight(),getResources().getDimensionPixelSize(R.dimen.dd_dimen_350px));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }
}
