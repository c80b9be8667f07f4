/*
 * Adds 13 ShineImageView rays, spaces them evenly on a circle around the layout's center and
 * animates them. init reads the radius and adds the children, and onMeasure sizes the layout.
 * onLayout centers each child and moves it out along its angle, and start shrinks the rays while
 * scaling the whole layout up.
 */
package com.nortaria.sjgj.ui.shine;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import java.util.ArrayList;

import module.base.R;

public class ShineLayout extends ViewGroup {

  /**
   * Ring radius in pixels, read from the shineradius attribute in init; the -1 is replaced before
   * any layout.
   */
  private float radius = -1f;
  /**
   * Angle of the first ray in degrees; because Android's y axis points down, 270 puts that ray
   * straight above the center.
   */
  private int circleStartAngle = 270;
  private int count = 13;
  private Animator.AnimatorListener animatorListener;

  public ShineLayout(Context context) {
    super(context);
    init(null);
  }


  public ShineLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public ShineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  public ShineLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(attrs);
  }

  public Animator.AnimatorListener getAnimatorListener() {
    return animatorListener;
  }

  public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
    this.animatorListener = animatorListener;
  }

  private void init(AttributeSet attrs) {
    // getDimension returns pixels, so the fallback 200 is used as 200 px without any density
    // scaling.
    TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ShineLayout);
    try {
      radius = array.getDimension(R.styleable.ShineLayout_shineradius, 200);
    } finally {
      array.recycle();
    }

    // calculateButtonsVertices and start cast every child to ShineImageView, so adding a view of
    // any other type throws ClassCastException.
    for (int i = 0; i < count; i++) {
      ShineImageView imageView = new ShineImageView(getContext());
      imageView.setImageResource(R.mipmap.ic_shine);
      addView(imageView);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    measureChildren(widthMeasureSpec, heightMeasureSpec);

    int maxWidth = 0;
    int maxHeight = 0;
    int childWidthMeasure = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
    int childHeightMeasure = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
    final int count = getChildCount();
    for (int i = 0; i < count; i++) {
      final View child = getChildAt(i);
      if (child.getVisibility() != GONE) {
        measureChild(child, childWidthMeasure, childHeightMeasure);
        maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
        maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
      }
    }

    final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int width;
    int height;
    // EXACTLY keeps the given size, AT_MOST takes the smaller of the two offered sizes, and
    // UNSPECIFIED uses three times the largest child. For example, AT_MOST 1080 by 600 gives 600
    // by 600, and a 72 px child under UNSPECIFIED gives 216.
    if (widthMode == MeasureSpec.EXACTLY) {
      width = widthSize;
    } else if (widthMode == MeasureSpec.AT_MOST) {
      width = Math.min(widthSize, heightSize);
    } else {
      width = maxWidth;
      width *= 3;
    }

    if (heightMode == MeasureSpec.EXACTLY) {
      height = heightSize;
    } else if (heightMode == MeasureSpec.AT_MOST) {
      height = Math.min(heightSize, widthSize);
    } else {
      height = maxHeight;
      height *= 3;
    }

    setMeasuredDimension(resolveSize(width, widthMeasureSpec),
        resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int height = getHeight();
    int width = getWidth();
    int baseCenterX = Math.round((float) (width / 2.0));
    int baseCenterY = Math.round((float) (height / 2.0));

    calculateButtonsVertices(radius, circleStartAngle, width, height);

  }

  /**
   * The angle steps by 360 / childCount, about 27.69 for 13 children, starting at degree. For
   * example, a 600 by 600 layout, a 72 px child and r of 200 give a base of 264, so the first ray
   * at 270 degrees lands at x 264, y 64.
   */
  void calculateButtonsVertices(float r, int degree, int width, int height) {
    int childCount = getChildCount();
    float averageDegree = 360 / (float) childCount;
    float indexDegree = degree;
    for (int i = 0; i < childCount; i++) {
      ShineImageView imageView = ((ShineImageView) getChildAt(i));
      if (imageView.getVisibility() == GONE) {
        continue;
      }
      int imageWidth = imageView.getMeasuredWidth();
      int imageHeight = imageView.getMeasuredHeight();
      int baseCenterX = Math.round((float) (width / 2.0 - (imageWidth / 2.0)));
      int baseCenterY = Math.round((float) (height / 2.0 - (imageHeight / 2.0)));
      int x = Math.round((float) (baseCenterX + r * Math.cos(Math.toRadians(indexDegree))));
      int y = Math.round((float) (baseCenterY + r * Math.sin(Math.toRadians(indexDegree))));

      // setX and setY store the target minus the current left and top, so the child is laid out
      // first to make those the centered base values.
      imageView.layout(baseCenterX, baseCenterY, baseCenterX + imageWidth, baseCenterY + imageHeight);
      // Rotation grows by the same step as the angle, so each ray turns with its position; the
      // first ray keeps rotation 0 at 270 degrees.
      imageView.setRotation(i * averageDegree);
      imageView.setX(x);
      imageView.setY(y);
      indexDegree += averageDegree;
    }
  }

  public void start() {
    setVisibility(VISIBLE);
    AnimatorSet animatorSet = new AnimatorSet();
    ArrayList<Animator> animations = new ArrayList<>();
    int count = getChildCount();

    for (int i = 0; i < count; i++) {
      ShineImageView view = ((ShineImageView) getChildAt(i));
      ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "ScaleX", 1.0f, 0.0f);
      objectAnimatorX.setDuration(400);
      objectAnimatorX.setInterpolator(new AccelerateInterpolator());
      ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "ScaleY", 1.0f, 0.0f);
      objectAnimatorY.setDuration(400);
      objectAnimatorY.setInterpolator(new AccelerateInterpolator());
      animations.add(objectAnimatorY);
    }

    // The listener is attached to the new AnimatorSet on each call, so it hears only the child
    // scaling, and setting it after start does not reach a set that is already running.
    if (animatorListener != null) {
      animatorSet.addListener(animatorListener);
    }
    animatorSet.playTogether(animations);
    animatorSet.start();

    AnimationSet animationSet = new AnimationSet(true);
    ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.3f, 1, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    scaleAnimation.setDuration(400);
    scaleAnimation.setInterpolator(new AccelerateInterpolator());
    scaleAnimation.setRepeatCount(1);
    animationSet.addAnimation(scaleAnimation);
    startAnimation(animationSet);

  }
}
