/*
 * Builds a list row in code from four children: a fixed-size icon on the left, a view made by the
 * subclass pinned to the right, a two-line text block stretched between them, and a 1px divider
 * along the bottom. The icon and the right view are added first because the text block's RIGHT_OF
 * and LEFT_OF rules need their generated ids. The setters forward text, summary and icon to the
 * child views. setEnabled passes the state down to the text block and the right view.
 */
package com.qihoo360.mobilesafe.ui.common.row;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qihoo360.mobilesafe.ui.common.textview.CommonRowCenterDoubleLine;
import com.qihoo360.mobilesafe.ui.common.utils.CommonUtils;

import module.base.R;

/**
 * 视图规格B: icon on the left, title and summary in the middle, a view of the subclass on the
 * right, a divider at the bottom.
 */
public abstract class CommonListRowBBase<T extends View> extends RelativeLayout {

    protected T mRightView;
    private final ImageView mImageView;
    private final CommonRowCenterDoubleLine mCenterView;
    private final View mDivider;
    private final int mDividerLeft;

    public CommonListRowBBase(Context context) {
        this(context, null);
    }

    public CommonListRowBBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = CommonUtils.dip2px(context, 15);
        int iconSize = CommonUtils.dip2px(context, 36);
        setMinimumHeight(CommonUtils.dip2px(context, 64));
        setPadding(padding, 0, padding, 0);

        mImageView = new ImageView(context);
        mImageView.setId(View.generateViewId());
        LayoutParams lp = new LayoutParams(iconSize, iconSize);
        lp.addRule(CENTER_VERTICAL);
        addView(mImageView, lp);

        // This abstract call runs inside this class's constructor, before any subclass field
        // initialisers have run, so an override must not rely on its own instance fields. It must
        // return a non-null view, because setId is called on the result at once.
        mRightView = createRightView();
        mRightView.setId(View.generateViewId());
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(mRightView, lp);

        mCenterView = new CommonRowCenterDoubleLine(context);
        // The text block's height is fixed at 64dp, the same as the minimum height set for the row
        // above.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dip2px(context, 64));
        lp.addRule(RIGHT_OF, mImageView.getId());
        lp.addRule(LEFT_OF, mRightView.getId());
        lp.leftMargin = padding;
        lp.rightMargin = padding;
        addView(mCenterView, lp);

        // This margin lines up the divider with the text block's left edge, since both sit one row
        // padding plus one icon past the content edge. At density 2, padding is 30px and the icon
        // is 72px, so leftMargin is 102px.
        mDividerLeft = padding + iconSize;
        mDivider = new View(context);
        mDivider.setBackgroundColor(getResources().getColor(R.color.common_color_bg_grey2));
        // The divider is 1px tall in raw pixels at every density.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.leftMargin = mDividerLeft;
        addView(mDivider, lp);
    }

    protected abstract T createRightView();

    public void setText(CharSequence text) {
        mCenterView.setMainText(text);
    }

    public void setSummaryText(CharSequence text) {
        mCenterView.setSummaryText(text);
    }

    public void setImageDrawable(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
    }

    /**
     * true: the divider starts under the texts; false: it spans the whole row.
     */
    public void setDividerLeftPadding(boolean leftPadding) {
        LayoutParams lp = (LayoutParams) mDivider.getLayoutParams();
        // The negative margins cancel the row's horizontal padding so the divider reaches both
        // edges of the row. The padding is read when this method is called, so call it after any
        // setPadding.
        lp.leftMargin = leftPadding ? mDividerLeft : -getPaddingLeft();
        lp.rightMargin = leftPadding ? 0 : -getPaddingRight();
        // Setting the params again makes the changed margins take effect in the next layout.
        mDivider.setLayoutParams(lp);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mCenterView.setEnabled(enabled);
        mRightView.setEnabled(enabled);
    }
}
