/*
 * Builds a square grid cell from stacked children: the picture, a mask that whitens it when
 * checked, a CommonCheckBox2 at the bottom right and a hidden flag label at the top left.
 * setChecked keeps the check box and the mask in step. Callers attach separate click listeners to
 * the picture and to the check box. onMeasure makes the height follow the width.
 */
package com.qihoo360.mobilesafe.ui.common.other;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.mobilesafe.ui.common.checkbox.CommonCheckBox2;
import com.qihoo360.mobilesafe.ui.common.utils.CommonUtils;

import module.base.R;

/**
 * Square picture cell of a grid: the picture, a check box at the bottom right (its listener sets
 * the state) and a flag label at the top left.
 */
public class CommonPictureGridViewCell extends RelativeLayout {

    private final ImageView mImageView;
    private final View mMaskView;
    private final CommonCheckBox2 mCheckBox;
    private final TextView mFlag;

    public CommonPictureGridViewCell(Context context) {
        this(context, null);
    }

    public CommonPictureGridViewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This light background colour shows while the ImageView has no picture.
        mImageView.setBackgroundResource(R.color.neu_f0f0f0);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Added after the picture so it is drawn over it; only setChecked sets its colour.
        mMaskView = new View(context);
        addView(mMaskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The check box view is 32dp square while CommonCheckBox2 draws a 16dp box centred in it,
        // which gives a larger touch area than the visible box.
        int box = CommonUtils.dip2px(context, 32);
        mCheckBox = new CommonCheckBox2(context);
        LayoutParams lp = new LayoutParams(box, box);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(mCheckBox, lp);

        mFlag = new TextView(context);
        mFlag.setText(R.string.common_picture_flag_best);
        mFlag.setTextColor(getResources().getColor(R.color.White));
        mFlag.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_font_size_f));
        mFlag.setBackgroundResource(R.color.btn_bg_green_normal);
        mFlag.setGravity(Gravity.CENTER);
        int padding = CommonUtils.dip2px(context, 4);
        mFlag.setPadding(padding, 0, padding, 0);
        mFlag.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_TOP);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(mFlag, lp);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
        // The check box and the mask are updated together; there is no getter for the check box,
        // so this is the only way to change it.
        mMaskView.setBackgroundResource(checked ? R.color.white_transparent_60 : R.color.transparent);
    }

    /**
     * Shows or hides the flag label (e.g. the best shot of a burst).
     */
    public void setFlag(boolean show) {
        mFlag.setVisibility(show ? VISIBLE : GONE);
    }

    public void setImageViewOnclickListener(OnClickListener l) {
        mImageView.setOnClickListener(l);
    }

    public void setCheckBoxOnClickListener(OnClickListener l) {
        mCheckBox.setOnClickListener(l);
    }

    /**
     * Square: the height follows the width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as both specs, so an exact width of 120px measures the cell as
        // 120×120 and the incoming height spec is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
