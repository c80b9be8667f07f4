/*
 * A square tile that stacks views in adding order, each drawn over the one before: a cropped
 * content image, a small centered icon, a full-size mask, a translucent bottom strip, a check box
 * at bottom right and a label to its left. setChecked keeps three things in step: the check box
 * state, the mask tint and the border color drawn as this layout's background. The label and strip
 * appear only while the label text is non-empty. onMeasure forces both sides to one exact size.
 */
package com.qihoo360.mobilesafe.ui.common.row;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
 * note: this view is only drawn by square size.
 * Show content view with check box, default is not checked.
 *
 * CHECKED:
 * show icon container w/ green border and check box w/ check mark.
 *
 * UNCHECKED:
 * show icon container w/ gray border and check box w/o check mark [default].
 */
public class CommonImageIcon extends RelativeLayout {

    private ImageView mContentView;
    private ImageView mCenterIcon;
    private View mMaskView;
    private CommonCheckBox2 mCheckBox;
    private TextView mLeftText;
    private RelativeLayout mBottomRLP;

    public CommonImageIcon(Context context) {
        this(context, null);
    }

    public CommonImageIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        mContentView = new ImageView(context);
        mCenterIcon = new ImageView(context);
        mContentView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        
        mMaskView = new View(getContext());
        mCheckBox = new CommonCheckBox2(getContext());
        mLeftText = new TextView(context);

        // One 28dp size is shared by the center icon, the check box and the bottom strip's height,
        // so these line up.
        int cb_size = CommonUtils.dip2px(context, 28);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mContentView, params);
        // center icon
        params = new LayoutParams(cb_size, cb_size);
        params.addRule(CENTER_IN_PARENT);
        
        // 添加描边
        setBackgroundDrawable(CommonUtils.getWXCleanCheckBoxBorderDrawable(getContext(), getResources().getColor(R.color.neu_666666), getResources().getColor(R.color.neu_f0f0f0)));
        // The center icon's fill matches the border drawable's second color.
        mCenterIcon.setBackgroundResource(R.color.neu_f0f0f0);
        mCenterIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        
        addView(mCenterIcon, params);
        // mask
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mMaskView, params);
        // checkbox
        LayoutParams checkBoxParams = new LayoutParams(cb_size, cb_size);
        checkBoxParams.addRule(ALIGN_PARENT_BOTTOM);
        checkBoxParams.addRule(ALIGN_PARENT_RIGHT);
        int padding = CommonUtils.dip2px(getContext(), 6);

        mLeftText.setTextColor(getResources().getColor(R.color.white));
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelOffset(R.dimen.dd_dimen_30px));
        // left text
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, cb_size);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(ALIGN_PARENT_RIGHT);
        mLeftText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Keeps the label clear of the check box, e.g. 6dp padding plus 28dp box puts the label's
        // right edge 34dp from the tile's right side.
        params.rightMargin = padding + cb_size;

        // 添加半透明背景层
        mBottomRLP = new RelativeLayout(context);
        mBottomRLP.setBackgroundResource(R.color.transparent_60);
        RelativeLayout.LayoutParams mBottomRLP_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, cb_size);
        mBottomRLP_params.addRule(ALIGN_PARENT_BOTTOM);
        // INVISIBLE still takes layout space; once setLeftText has run, an empty text makes the
        // strip GONE instead.
        mBottomRLP.setVisibility(View.INVISIBLE);// 默认是INVISIBLE， 当有文字显示的时候， 才显示
        addView(mBottomRLP, mBottomRLP_params);
        // The check box is added after the strip, so it draws on top of it.
        addView(mCheckBox, checkBoxParams);

        addView(mLeftText, params);
        mLeftText.setVisibility(View.GONE);

        // Sets up the unchecked look: transparent mask and gray border.
        setChecked(false);
    }

    public void setContentImage(@NonNull Drawable d) {
        mContentView.setImageDrawable(d);
    }

    public void setContentImage(@NonNull Bitmap bm) {
        mContentView.setImageBitmap(bm);
    }

    public void setContentImage(int res) {
        mContentView.setImageResource(res);
    }

    public void setChecked(boolean flag) {
        mCheckBox.setChecked(flag);
        // When checked, a translucent white mask lies over the content and center icon.
        mMaskView.setBackgroundResource(flag ? R.color.white_transparent_60 : R.color.transparent);
        // 按选中状态切换描边颜色
        if (!flag) {
            setBackgroundDrawable(CommonUtils.getWXCleanCheckBoxBorderDrawable(getContext(),
                    getResources().getColor(R.color.neu_666666), getResources().getColor(R.color.neu_f0f0f0)));
        } else {
            setBackgroundDrawable(CommonUtils.getWXCleanCheckBoxBorderDrawable(getContext(), getResources().getColor(R.color.mediumspringgreen), getResources().getColor(R.color.neu_f0f0f0)));
        }
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    public void setCheckBoxTag(Object obj) {
        mCheckBox.setTag(obj);
    }

    public Object getCheckBoxTag() {
        return mCheckBox.getTag();
    }

    public void setOnCheckClickedListener(@Nullable OnClickListener l) {
        mCheckBox.setOnClickListener(l);
    }

    public void setCenterIcon(int res) {
        mCenterIcon.setImageResource(res);
    }

    public void setCenterIcon(@Nullable Drawable d) {
        mCenterIcon.setImageDrawable(d);
    }

    public void setCenterIcon(@Nullable Bitmap bm) {
        mCenterIcon.setImageBitmap(bm);
    }

    public void setCenterIconVisible(boolean flag) {
        mCenterIcon.setVisibility(flag ? VISIBLE : GONE);
    }

    public void setCheckBoxVisible(boolean flag) {
        mCheckBox.setVisibility(flag ? VISIBLE : GONE);
    }

    public void setMaskBackground(int res) {
        mMaskView.setBackgroundResource(res);
    }

    /**
     * Despite its name, this changes the center icon rather than the mask. The icon is stretched
     * to fill the tile, its background is set from a color resource id, and the bitmap is drawn
     * centered without scaling. After this call the icon no longer uses the 28dp size from the
     * constructor.
     */
    public void setMaskBackground(int cenerIconBgRes, Bitmap bitmap) {
        // center icon
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        mCenterIcon.setBackgroundColor(getResources().getColor(cenerIconBgRes));
        mCenterIcon.setImageBitmap(bitmap);
        mCenterIcon.setScaleType(ImageView.ScaleType.CENTER);
        mCenterIcon.setAdjustViewBounds(false);
        mCenterIcon.setLayoutParams(params);
    }

    @NonNull
    public ImageView getContentView() {
        return mContentView;
    }

    @NonNull
    public ImageView getCenterView() {
        return mCenterIcon;
    }

    public void setLeftText(CharSequence charSequence) {

        // TextUtils.isEmpty is true for null and for "", so either value hides both the strip and
        // the label.
        mBottomRLP.setVisibility(TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);// 有文字显示的时候才显示背景层

        mLeftText.setVisibility(TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
        mLeftText.setText(charSequence);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec modes are ignored and only the sizes are used, so the tile is always measured
        // EXACTLY square.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int min = Math.min(width, height);
        // A zero side, as an UNSPECIFIED spec may report, falls back to the other side. For
        // example width 300 and height 0 give min 0, which becomes 300, so the tile is 300x300.
        if (min == 0) {
            min = Math.max(width, height);
        }
        int size = View.MeasureSpec.makeMeasureSpec(min, View.MeasureSpec.EXACTLY);
        super.onMeasure(size, size);
    }

}
