/*
 * Image view that always measures itself as a square of buttonSize pixels, whatever size its
 * parent offers or its drawable has. ShineLayout places these squares on its ring.
 */
package com.nortaria.sjgj.ui.shine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import module.base.utils.DensityUtil;

public class ShineImageView extends ImageView {

  private int buttonSize = 72;

  public ShineImageView(Context context) {
    super(context);
    init();
  }

  public ShineImageView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ShineImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public ShineImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private void init() {
    // Every constructor runs this, so the initial 72 is replaced by dip2px of 36 before any
    // measure pass uses buttonSize.
    buttonSize = DensityUtil.dip2px(getContext(), 36f);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(buttonSize, buttonSize);
  }
}
