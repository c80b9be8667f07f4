/*
 * Lays out a wide button of a generic Button type beside a checkbox with a fixed "全选" caption
 * below it, all in one horizontal bar. The button is created by reflection from the concrete
 * subclass's type argument and fills the remaining width through weight 1. The checkbox and its
 * caption sit in a RelativeLayout to the button's right. Methods forward text, checked state,
 * enabled state and click listeners to the two controls, and setCheckBoxVisible can hide the
 * checkbox column and centre the button.
 */
package com.qihoo360.mobilesafe.ui.common.btn;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.mobilesafe.ui.common.checkbox.CommonCheckBox1;
import com.qihoo360.mobilesafe.ui.common.utils.CommonUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import module.base.R;

/**
 *
 * 带checkbox的button
 * 
 *
 */
abstract class CommonBtnCheckBox<T extends Button> extends LinearLayout {
    
    private CommonCheckBox1 mCheckBox;
    private T mBtn;
    
    private TextView mCBText;
    
    private int mLeftPadding;

    public CommonBtnCheckBox(Context context) {
        this(context, null);
    }

    public CommonBtnCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        // createButton runs here, before any subclass field initialiser, so an override must not
        // depend on subclass fields.
        mBtn = createButton();
        mCheckBox = new CommonCheckBox1(context);
        // The id must be set before the caption's BELOW rule reads it through getId, or the
        // caption would not be placed under the checkbox.
        mCheckBox.setId(R.id.cb_switch);
        mCBText = new TextView(context);
        
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.common_bottom_btn_bg);
        int padding = CommonUtils.dip2px(context, 10);
        mLeftPadding = CommonUtils.dip2px(context, 15);
        RelativeLayout.LayoutParams lpCB;
        RelativeLayout relayout = new RelativeLayout(context);
        LinearLayout.LayoutParams lpRelay = null;
        RelativeLayout.LayoutParams lp = null;
        lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        lp.addRule(RelativeLayout.BELOW, mCheckBox.getId());
        lp.topMargin = CommonUtils.dip2px(context, 10);
        mCBText.setText("全选");
        mCBText.setTextColor(Color.BLACK);
        // Zero width with weight 1 lets the button fill whatever width the checkbox column leaves.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.leftMargin = mLeftPadding;
        btnParams.bottomMargin = padding;
        btnParams.topMargin = padding;
        btnParams.weight = 1;
        addView(mBtn, btnParams);
        mCheckBox.setPadding(mLeftPadding, 0, mLeftPadding, 0);
        lpCB = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpCB.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        relayout.addView(mCheckBox, lpCB);
        relayout.addView(mCBText, lp);
        // The checkbox column gets 10dp margins on every side and is centred vertically in the
        // bar.
        lpRelay = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpRelay.leftMargin = CommonUtils.dip2px(context, 10);
        lpRelay.rightMargin = CommonUtils.dip2px(context, 10);
        lpRelay.bottomMargin = CommonUtils.dip2px(context, 10);
        lpRelay.topMargin = CommonUtils.dip2px(context, 10);
        lpRelay.gravity = Gravity.CENTER_VERTICAL;
        addView(relayout, lpRelay);
    }
    
    public void setText(CharSequence text) {
        mBtn.setText(text);
        mBtn.setContentDescription(text);
    }
    
    /**
     * getText returns a CharSequence; toString drops any styling.
     */
    public String getButtonText() {
        return mBtn.getText().toString();
    }
    
    public void setChecked(boolean checked)
    {
        mCheckBox.setChecked(checked);
    }

    public boolean isChecked()
    {
        return mCheckBox.isChecked();
    }
    
    public void checkBoxToggle()
    {
        mCheckBox.toggle();
    }
    
    public void setCheckBoxEnabled(boolean enable)
    {
    	mCheckBox.setEnabled(enable);
    }
    
    public boolean isCheckBoxEnabled()
    {
        return mCheckBox.isEnabled();
    }

    /**
     * 设置checkbox的点击事件
     * @param onClick
     */
    public void setCheckOnClickListener(OnClickListener onClick)
    {
        mCheckBox.setOnClickListener(onClick);
    }
    
    /**
     * 设置Button的点击事件
     * @param onClick
     */
    public void setBtnOnClickListener(OnClickListener onClick)
    {
        mBtn.setOnClickListener(onClick);
    }
    
    public void setBtnTag(Object tag)
    {
        mBtn.setTag(tag);
    }
    
    public void setCheckBoxVisible(boolean visible)
    {
        // Both the checkbox and its RelativeLayout parent are toggled; GONE takes the column out
        // of layout, so the button's weight can claim its width.
        mCheckBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        ((View) mCheckBox.getParent()).setVisibility(visible ? View.VISIBLE : View.GONE);
        
        // 把button放到中间
        if (mBtn.getLayoutParams() instanceof MarginLayoutParams)
        {
            MarginLayoutParams params = (MarginLayoutParams) mBtn.getLayoutParams();
            // With the checkbox hidden, a right margin equal to the left one centers the button;
            // the caption is hidden with it and the new margin is applied at once.
            params.rightMargin = visible ? 0 : mLeftPadding;
            mBtn.setLayoutParams(params);
        }
    }
    
    public void setBtnEnabled(boolean enabled) {
        mBtn.setEnabled(enabled);
    }
    
    /**
     * Enables or disables the bar, the button and the checkbox together; setBtnEnabled and
     * setCheckBoxEnabled each change only one control.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mBtn.setEnabled(enabled);
        mCheckBox.setEnabled(enabled);
    }
    
    @NonNull
    protected T createButton() {
        // Works only when getClass() directly extends CommonBtnCheckBox with a concrete type, for
        // example extends CommonBtnCheckBox<CommonBtnB>; a raw subclass, or a subclass of such a
        // class, fails the ParameterizedType check.
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            Class<T> clazz = (Class<T>) ((ParameterizedType) superClass)
                    .getActualTypeArguments()[0];
            try {
                // The button class needs a public constructor taking only a Context; any
                // reflection failure is swallowed and ends in the RuntimeException below.
                Constructor<T> btnConstructor = clazz.getConstructor(Context.class);
                return btnConstructor.newInstance(getContext());
            } catch (Exception e) {
            }
        }
        throw new RuntimeException("这个抽象类的子类必须把范型实例化!!!");
    }
}
