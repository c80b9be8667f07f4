/*
 * Spacer row, optionally with a title or a bottom icon, framed by 1 px divider lines at the top
 * and bottom. The constructor creates both dividers, then reads the styled attributes to set the
 * divider margin, icon, title, height and visibility. onMeasure then forces an exact height and
 * picks the default background. A height of 1 is a special case: the view shrinks to a single grey
 * line with no bottom divider. Otherwise the measured height is the space height plus 2 px for the
 * two lines.
 */
package com.qihoo360.mobilesafe.ui.common.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.mobilesafe.ui.common.utils.CommonUIUtils;

import module.base.R;

/**
 * 空行，类似于IOS中的footer 1.头尾两条线 2.可以放置logo和title 3.背景色
 */
public final class CommonSpace extends RelativeLayout {

    private final View mTopDivider;

    private final View mBottomDivider;

    /**
     * Space height in px, excluding the two divider lines. The value 1 selects single-line mode in
     * onMeasure.
     */
    private int mSpaceHeight = 1;

    private View mBottomIcon;

    /**
     * Set by setSpaceColor so that onMeasure stops replacing the background with its default
     * colors.
     */
    private boolean mHasSpaceColor;

    public CommonSpace(Context context) {
        this(context, null);
    }

    public CommonSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Provisional only, because onMeasure replaces this background unless setSpaceColor has
        // been called.
        setBackgroundResource(R.color.common_color_bg_grey);
        // top divider
        mTopDivider = generateDivider();
        // Each divider is 1 px tall, which is why onMeasure adds 2 to the space height.
        LayoutParams topParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(mTopDivider, topParams);
        // bottom divider
        mBottomDivider = generateDivider();
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mBottomDivider, bottomParams);

        // The dividers must already be added with their params before this point, because
        // setMargins casts and edits those params.
        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.sysopti_pref);
        // 左边距
        int leftMargin = attrArray.getDimensionPixelOffset(R.styleable.sysopti_pref_left_margin, 0);
        // Only the top divider gets the attribute's left margin. The bottom divider's margins are
        // set to 0.
        setMargins(leftMargin, 0, 0, 0);
        setBottomImage(attrArray);
        // title to display
        String strTitle = attrArray.getString(R.styleable.sysopti_pref_title);
        if (!TextUtils.isEmpty(strTitle)) {
            TextView title = new TextView(context);
            title.setText(strTitle);
            // 增加无障碍的描述
            title.setContentDescription(strTitle);
            title.setTextColor(getResources().getColor(R.color.common_font_color_grey));
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_font_size_f));
            title.setPadding(CommonUIUtils.dip2px(context, 15), 0, 0, 0);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(title, params);
            // A title raises the default height from 1 to 36 dp. A positive space_height attribute
            // still overrides it.
            mSpaceHeight = CommonUIUtils.dip2px(context, 36);
        }
        // space height
        int spaceHeight = attrArray.getDimensionPixelOffset(R.styleable.sysopti_pref_space_height, 0);
        // 0 means the attribute is absent, so the height from the title or the default stays in
        // place.
        if (spaceHeight > 0) {
            mSpaceHeight = spaceHeight;
        }
        setSpaceHeight(mSpaceHeight);

        // default will show top divider
        int visible = attrArray.getBoolean(R.styleable.sysopti_pref_space_top_visible, true) ? VISIBLE : GONE;
        // Even if this leaves the bottom divider visible, onMeasure hides it when the height is 1.
        mTopDivider.setVisibility(visible);

        // default will show bottom divider
        visible = attrArray.getBoolean(R.styleable.sysopti_pref_space_bottom_visible, true) ? VISIBLE : GONE;
        mBottomDivider.setVisibility(visible);
        // The TypedArray is released only after every attribute, including the icon read in
        // setBottomImage, has been read.
        attrArray.recycle();
    }

    /**
     * The first two values set the top divider's left and right margins, and the last two set the
     * bottom divider's. Both lines are then laid out again.
     */
    public void setMargins(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) mTopDivider.getLayoutParams();
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) mBottomDivider.getLayoutParams();

        topParams.leftMargin = topLeft;
        topParams.rightMargin = topRight;
        bottomParams.leftMargin = bottomLeft;
        bottomParams.rightMargin = bottomRight;

        mTopDivider.requestLayout();
        mBottomDivider.requestLayout();
    }

    /**
     * Only creates the icon view when the attribute holds a drawable. The icon is not added to the
     * layout until setBottomImageVisible is called.
     */
    public void setBottomImage(TypedArray attrArray) {
        // 底部间隔条上的图标
        Drawable drawableBottom = attrArray.getDrawable(R.styleable.sysopti_pref_icon);
        if (drawableBottom != null) {
            mBottomIcon = new View(getContext());
            mBottomIcon.setBackgroundDrawable(drawableBottom);
        }
    }

    /**
     * Adds the icon centered horizontally on the bottom edge at the given pixel size. Each call
     * adds the same view again.
     */
    public void setBottomImageVisible(int width, int height) {
        LayoutParams iconParams = new LayoutParams(width, height);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(mBottomIcon, iconParams);
    }

    /**
     * Sets the flag before applying the color, so every later measure pass keeps this color.
     */
    public void setSpaceColor(int color) {
        mHasSpaceColor = true;
        setBackgroundColor(color);
    }

    /**
     * onMeasure keeps a background color set earlier through setSpaceColor.
     */
    public void setDividerColor(int color) {
        // Both lines receive the same color. The space background is unaffected.
        mTopDivider.setBackgroundColor(color);
        mBottomDivider.setBackgroundColor(color);
    }

    /**
     * 设置空行高度
     *
     * @param height 高度，单位px
     */
    public CommonSpace setSpaceHeight(int height) {
        mSpaceHeight = height;
        requestLayout();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Single-line mode always hides the bottom divider, whatever the attribute said.
        if (1 == mSpaceHeight) {
            mBottomDivider.setVisibility(View.GONE);
        }
        // Grey2 is used for a 1 px line and grey for a taller space.
        if (!mHasSpaceColor) {
            setBackgroundResource(1 == mSpaceHeight ? R.color.common_color_bg_grey2 : R.color.common_color_bg_grey);
        }
        // For example, a space height of 72 px is measured as exactly 74 px, while a height of 1
        // stays 1 px. The incoming height spec is ignored.
        int height = 1 == mSpaceHeight ? 1 : mSpaceHeight + 2;// 上下线的高度
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    private View generateDivider() {
        View view = new View(getContext());
        view.setBackgroundResource(R.color.common_color_bg_grey);
        return view;
    }
}
