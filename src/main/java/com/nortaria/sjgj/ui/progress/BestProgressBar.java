/*
 * Draws a horizontal bar whose filled width is mCurProgress / mMax of the measured width, shaded
 * from transparent at the left to opaque at the filled edge, using one RGB colour. Progress can be
 * set directly through setNormalProgress, which only moves forward and arms a five-second timeout
 * when progress is 0. It can also be animated by setCurProgress, which runs a decelerating
 * ValueAnimator and notifies an OnEndListener when it finishes. The timeout and both setters all
 * test against the fixed value 100, not mMax. Once progress is 100, the next setter call hides the
 * view.
 */
package com.nortaria.sjgj.ui.progress;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import module.base.R;
import module.base.utils.DensityUtil;

    public class BestProgressBar extends View {
        /**
         * 最大进度
         */
        private int mMax;
        /**
         * 当前进度
         */
        private int mCurProgress;
        /**
         * 高度
         */
        private int mHeight;
        /**
         * 默认高度
         */
        private int mDefaultHeight;
        /**
         * 宽度
         */
        private int mWidth;
        /**
         * 设置的进度条颜色
         */
        private int mColor;
        /**
         * 画笔
         */
        private Paint mPaint;
        /**
         * 上下文
         */
        private Context mContext;
        /**
         * 动画
         */
        private ValueAnimator animator;

        /**
         * startTime is stamped when setNormalProgress sees progress 0; endTime is refreshed on
         * each later intermediate update and on every animation frame.
         */
        private long startTime = 0, endTime = 0;
        /**
         * Rebuilt on every onDraw so its end point follows the current filled width.
         */
        private LinearGradient gradient;

        /**
         * Both ends share the RGB in mGradientColor, and only their alpha differs (0 and 255).
         * They are computed once in initAttr, so later changes to mGradientColor are not picked
         * up.
         */
        private int mGradientColorStart = 0;
        private int mGradientColorEnd = 0;
        private int[] mGradientColor = {255, 255, 255};

        /**
         * Stored by setCurProgress; mRunnable does nothing until a setCurProgress call has left a
         * non-null listener here.
         */
        private OnEndListener listener;
        /**
         * A Handler made with no Looper argument is bound to the constructing thread's looper, so
         * mRunnable runs on that thread.
         */
        private Handler mHandlerProgress = new Handler();
        /**
         * Posted five seconds after progress is set to 0. If progress still isn't 100 by then, it
         * animates the bar to 100 over 1000 ms, which later calls the same listener's onEnd.
         */
        private Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                long interval = endTime - startTime;
                if (mCurProgress != 100) {
                    if (listener != null) {
                        setCurProgress(100, 1000, listener);
                    }
                }
            }
        };

        public BestProgressBar(Context context) {
            this(context, null);
        }

        public BestProgressBar(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public BestProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.mContext = context;
            initAttr(attrs);
        }

        /**
         * Defaults when the XML leaves an attribute out: max 10, progress 0, default height 10
         * (passed through DensityUtil.dip2px in onMeasure), colour #0AC416.
         */
        private void initAttr(AttributeSet attrs) {
            /**
             * 获得 TypdArray
             */
            TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.bestprogress);
            //获得最大进度
            mMax = ta.getInt(R.styleable.bestprogress_bt_max, 10);
            //获得当前进度
            mCurProgress = ta.getInt(R.styleable.bestprogress_bt_progress, 0);
            //获得默认高度
            mDefaultHeight = ta.getInt(R.styleable.bestprogress_bt_progressHeight, 10);
            //颜色
            mColor = ta.getColor(R.styleable.bestprogress_bt_progressColor, Color.parseColor("#0AC416"));
            //记得回收 ta
            ta.recycle();
            mGradientColorStart = Color.argb(0, mGradientColor[0], mGradientColor[1], mGradientColor[2]);
            mGradientColorEnd = Color.argb(255, mGradientColor[0], mGradientColor[1], mGradientColor[2]);
            //设置mPaint
            mPaint = new Paint();
            mPaint.setColor(mColor);
        }

        /**
         * Width and height are chosen here and kept in mWidth and mHeight, which onDraw uses
         * instead of getWidth() and getHeight().
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            //获取size
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            //获取mode
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            /*
             * match_parent或者精确值 表示以及有大小了(有实际值了)不需要尺寸计算了直接赋值
             */
            if (widthMode == MeasureSpec.EXACTLY) {
                mWidth = widthSize;
            } else if (widthMode == MeasureSpec.AT_MOST) {
                // wrap_content ignores the offered size and always asks for 300 dp through
                // DensityUtil.dip2px.
                mWidth = DensityUtil.dip2px(mContext, 300f);
            } else if (widthMode == MeasureSpec.UNSPECIFIED) {
                // In UNSPECIFIED mode the offered size can be 0, which would leave nothing to
                // draw.
                mWidth = widthSize;
            }
            if (heightMode == MeasureSpec.EXACTLY) {
                mHeight = heightSize;
            } else {
                // AT_MOST and UNSPECIFIED modes both use the default height.
                mHeight = DensityUtil.dip2px(mContext, mDefaultHeight);
            }

            setMeasuredDimension(mWidth, mHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The cast makes the width arithmetic floating point, so for example progress 4, width
            // 600 and max 10 gives a right edge of 240.0 with no integer truncation. A max of 0
            // yields Infinity or NaN rather than an exception.
            super.onDraw(canvas);
            //绘制当前走过进度矩形
            gradient = new LinearGradient(0, 0, (float) mCurProgress * mWidth / mMax, mHeight,
                    mGradientColorStart, mGradientColorEnd, Shader.TileMode.MIRROR);
            // The gradient runs from x = 0 to the filled edge, so the whole fade always spans
            // exactly the filled part. MIRROR tiling only affects points outside that span.
            mPaint.setShader(gradient);
            canvas.drawRect(new RectF(0, 0, (float) mCurProgress * mWidth / mMax, mHeight), mPaint);
        }

        /**
         * 获得最大进度
         */
        public int getMax() {
            return mMax;
        }

        /**
         * 设置最大进度
         */
        public void setMax(int max) {
            mMax = max;
        }

        /**
         * 获得当前进度
         */
        public int getCurProgress() {
            return mCurProgress;
        }

        /**
         * 设置当前进度(可使用属性动画)
         */
        public void setCurProgress(final int progress, long duration, final OnEndListener listener) {
            this.listener = listener;
            if (mCurProgress == 100) {
                setVisibility(View.INVISIBLE);
                mCurProgress = 0;
            } else if (mCurProgress < progress) {
                if (animator != null) {
                    // Only one animator may write mCurProgress at a time. Cancelling a started
                    // ValueAnimator also delivers onAnimationEnd, so the earlier call's listener
                    // still gets onEnd.
                    animator.cancel();
                }
                animator = ValueAnimator.ofInt(mCurProgress, progress);
                animator.setDuration(duration);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // ofInt produces Integer values, which the cast unboxes.
                        mCurProgress = (int) animation.getAnimatedValue();
                        endTime = System.currentTimeMillis();
                        postInvalidate();
                    }
                });
                animator.start();
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (listener != null) {
                            listener.onEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
        }

        /**
         * Only clears the value; it doesn't redraw, cancel a running animator or change
         * visibility.
         */
        public void reset() {
            mCurProgress = 0;
        }

        /**
         * 设置当前进度
         */
        public void setNormalProgress(int progress) {
            if (mCurProgress == 100) {
                setVisibility(View.INVISIBLE);
            } else {
                mCurProgress = (mCurProgress > progress) ? mCurProgress : progress;
                if (mCurProgress == 0) {
                    // Reached only when both the old and new values are 0. Removing first keeps a
                    // single pending timeout, which restarts at five seconds on each such call.
                    startTime = System.currentTimeMillis();
                    mHandlerProgress.removeCallbacks(mRunnable);
                    mHandlerProgress.postDelayed(mRunnable, 5000);
                } else if (mCurProgress == 100) {
                    // Reaching 100 through this path cancels the pending timeout.
                    mHandlerProgress.removeCallbacks(mRunnable);
                } else {
                    endTime = System.currentTimeMillis();
                }
                postInvalidate();
            }
        }

        public interface OnEndListener {
            void onEnd();
        }
    }
