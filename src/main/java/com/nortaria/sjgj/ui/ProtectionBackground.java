/*
 * Builds a circular backdrop from two child views centred in this layout: a filled, rotating disc
 * and a white ring drawn inside it. init reads the colour and outer radius from XML, derives the
 * ring radius, prepares one paint per circle and sizes each child from its radius, and the inner
 * classes read those shared fields when they draw. The one-argument constructor never calls init,
 * so it adds no children.
 */
package com.nortaria.sjgj.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.nortaria.sjgj.R;

import module.base.utils.DensityUtil;

public class ProtectionBackground extends RelativeLayout {

    private static final int DEFAULT_RIPPLE_COUNT = 6;

    private static final int DEFAULT_DURATION = 3000;

    private static final float DEFAULT_SCALE = 2.0f;

    private static final int DEFAULT_FILL_TYPE = 0;

    private float rippleRadius;

    private float rippleRoundRadius;

    private float rippleStrokeWidth;

    private Paint paint;

    private Paint roundPaint;

    public ProtectionBackground(Context context) {
        super(context);
    }

    public ProtectionBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProtectionBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor preview init stops here, so no children are added and both paints
        // stay null.
        if (isInEditMode()) return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProtectionBackground);
        // Attributes left unset fall back to R.color.ripple_color and R.dimen.rippleRadius.
        int rippleColor = typedArray.getColor(R.styleable.ProtectionBackground_background_color, ContextCompat.getColor(context, R.color.ripple_color));
        rippleRadius = typedArray.getDimension(R.styleable.ProtectionBackground_background_radius, getResources().getDimension(R.dimen.rippleRadius));
        // If the outer radius is 100px and DensityUtil.dip2px returns 64 for 32, the ring radius
        // is 36px.
        rippleRoundRadius = rippleRadius - DensityUtil.dip2px(context, 32.0f);
        // Recycled only after both values are read, because a recycled TypedArray can't be read
        // again.
        typedArray.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(rippleColor);

        roundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.STROKE);
        roundPaint.setColor(Color.WHITE);


        // Each child is a square whose side is twice its radius plus stroke width, so a 100px
        // radius gives a 200px box when the stroke width is 0.
        LayoutParams bgRippleParams = new LayoutParams((int) ((rippleRadius + rippleStrokeWidth) * 2), (int) ((rippleRadius + rippleStrokeWidth) * 2));
        bgRippleParams.addRule(CENTER_IN_PARENT, -1);
        LayoutParams roundRippleParams = new LayoutParams((int) ((rippleRoundRadius + rippleStrokeWidth) * 2), (int) ((rippleRoundRadius + rippleStrokeWidth) * 2));
        roundRippleParams.addRule(CENTER_IN_PARENT, -1);

        ScanView scanView = new ScanView(context);
        RoundScanView roundScanView = new RoundScanView(context);
        // The ring is added last, so it draws on top of the disc.
        addView(scanView, bgRippleParams);
        addView(roundScanView, roundRippleParams);
    }

    private class ScanView extends AppCompatImageView {

        public ScanView(Context context) {
            super(context);
            Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scanrotate);
            startAnimation(rotateAnimation);
        }

        @Override
        protected void onDraw(Canvas canvas) {

            // The centre (rippleRadius, rippleRadius) is the middle of this view's box when the
            // stroke width is 0, and super then draws any image content over the disc.
            canvas.drawCircle(rippleRadius, rippleRadius, rippleRadius - rippleStrokeWidth, paint);
            super.onDraw(canvas);
        }
    }

    private class RoundScanView extends View {

        public RoundScanView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawCircle(rippleRoundRadius, rippleRoundRadius, rippleRoundRadius - rippleStrokeWidth, roundPaint);
        }
    }
}
