/*
 * Abstract base for buttons with a solid background color. The constructor sets the text size from
 * a dimension resource and the text color from getTextColor. The three state backgrounds are rect
 * drawables, each built from one of three abstract color hooks that concrete subclasses supply.
 * getTextColor runs inside this constructor, so a subclass override runs before the subclass's own
 * constructor body and can rely only on resources and the view's current state.
 */
package com.qihoo360.mobilesafe.ui.common.btn;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.qihoo360.mobilesafe.ui.common.utils.CommonUtils;

import module.base.R;

/**
 * 带背景色按钮基类
 */
abstract class CommonBtnColorBg extends CommonBtnBase {

    public CommonBtnColorBg(Context context) {
        this(context, null);
    }

    public CommonBtnColorBg(Context context, AttributeSet attrs) {
        // The size is passed in px because getDimension already returns pixels, so the value is
        // not scaled twice.
        super(context, attrs);
        // 字体大小
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_font_size_d));
        // 字体颜色
        setTextColor(getTextColor());
    }

    /**
     * 获取按钮字体颜色
     *
     * @return 字体颜色
     */
    protected int getTextColor() {
        // Default text color; subclasses override it to pick a color by enabled state.
        return getResources().getColor(R.color.common_font_color_dark);
    }

    /**
     * 限制button最小高度
     *
     * @return 高度，单位px
     */
    @Override
    protected int getRestrictHeight() {
        // 44 dp converted to pixels for this context.
        return CommonUtils.dip2px(getContext(), 44);
    }

    /**
     * 禁用状态背景
     *
     * @return 背景drawable
     */
    @Override
    protected Drawable getDisabledDrawable() {
        // The three drawable overrides differ only in the color hook they read, so a subclass
        // changes backgrounds by overriding the colors, not these methods.
        return CommonUtils.getRectDrawable(getContext(), getDisabledColor());
    }

    /**
     * 按下状态背景
     *
     * @return 背景drawable
     */
    @Override
    protected Drawable getPressedDrawable() {
        return CommonUtils.getRectDrawable(getContext(), getPressedColor());
    }

    /**
     * 普通状态背景
     *
     * @return 背景drawable
     */
    @Override
    protected Drawable getNormalDrawable() {
        return CommonUtils.getRectDrawable(getContext(), getNormalColor());
    }

    /**
     * 获取按钮普通状态下的背景色
     *
     * @return 背景色
     **/
    protected abstract int getNormalColor();

    /**
     * 获取按钮按下状态下背景色
     * 状态包括：按下
     *
     * @return 背景色
     **/
    protected abstract int getPressedColor();

    /**
     * 获取按钮禁用状态下背景色
     *
     * @return 背景色
     **/
    protected abstract int getDisabledColor();

}
