/*
 * Lays out a horizontal row with a small grey caption followed by a CommonBtnB, and forwards text,
 * click and enabled calls to the matching child. The caption sits at index 0 with a 9dp right
 * margin and the button at index 1; both wrap their content.
 */
package com.qihoo360.mobilesafe.ui.common.btn;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.mobilesafe.ui.common.utils.CommonUtils;

import module.base.R;

public class CommonBtnB3 extends LinearLayout {

    private TextView mTextView;
    private CommonBtnB mButton;

    public CommonBtnB3(Context context)
    {
        super(context);
        initView();
    }

    public CommonBtnB3(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    private void initView()
    {
        setOrientation(LinearLayout.HORIZONTAL);
        mTextView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = CommonUtils.dip2px(getContext(), 9);
        mTextView.setLayoutParams(params);

        mTextView.setTextColor(getResources().getColor(R.color.common_font_color_grey));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.common_font_size_f));
        addView(mTextView, 0);
        mButton = new CommonBtnB(getContext());
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mButton.setLayoutParams(params);
        addView(mButton, 1);
    }

    /**
     * Sets both the text and the content description, so accessibility services read the same
     * caption.
     */
    public void setSamllText(CharSequence txt)
    {
        mTextView.setText(txt);
        mTextView.setContentDescription(txt);
    }
    
    public void setSamllText(int resid)
    {
        mTextView.setText(resid);
        mTextView.setContentDescription(getResources().getString(resid));
    }

    public void setSamllTextColor(int color)
    {
        mTextView.setTextColor(color);
    }

    /**
     * Takes a dimension resource id, not a size; the resolved pixel value is applied.
     */
    public void setSamllTextSize(int dimenid)
    {
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenid));
    }

    public void setText(CharSequence txt)
    {
        mButton.setText(txt);
        mButton.setContentDescription(txt);
    }

    public void setText(int resid)
    {
        mButton.setText(resid);
        mButton.setContentDescription(getResources().getString(resid));
    }

    /**
     * Clicks are routed to the inner button only, so tapping the caption does not call the
     * listener.
     */
    @Override
    public void setOnClickListener(OnClickListener l)
    {
        mButton.setOnClickListener(l);
    }

    /**
     * Disables the row and the button; the caption's colour is not changed.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        mButton.setEnabled(enabled);
    }

}
