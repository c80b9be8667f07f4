/*
 * Adds a clear button to an edit field: an icon sits in the right compound drawable slot only
 * while the field has focus and holds text, and tapping it empties the field. Text and focus
 * callbacks both recompute the icon's visibility, and the touch handler reads that slot back to
 * find where a tap counts as a clear.
 */
package com.nortaria.sjgj.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import module.base.R;

/**
 * 定制一个带删除功能的EditText控件
 *
 */
public class ClearableEditText extends AppCompatEditText {
    /**
     * Loaded by every constructor, so it is set before later text or focus changes need it.
     */
    private Drawable clearIcon;
    public ClearableEditText(Context context) {
        super(context);
        loadClearIcon();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadClearIcon();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadClearIcon();
    }

    private void loadClearIcon(){
        clearIcon = getResources().getDrawable(R.mipmap.ic_et_clear);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // This callback is not told the focus state, so it asks hasFocus; after a clear the length
        // is 0 and the icon is hidden again.
        setClearIconVisible(hasFocus() && text.length() > 0);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                //获取EditText的DRAWABLE_RIGHT
                Drawable drawable = getCompoundDrawables()[2];
                // The hit area is the icon's width just left of the right padding; e.g. width 500,
                // padding 20, icon 40 accepts x from 440 to 480. The slot is null while the icon
                // is hidden, so taps then do not clear.
                if (drawable != null && event.getX() <= (getWidth() - getPaddingRight())
                        && event.getX() >= (getWidth() - getPaddingRight() - drawable.getBounds().width())) {
                    this.setText("");
                }
                break;
        }
        // The event still goes to the normal handler, so a tap on the icon also moves the cursor
        // and focus as usual.
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        // The other three slots are kept as they are; intrinsic bounds give the icon the size that
        // the touch test measures.
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1], visible ? clearIcon : null, getCompoundDrawables()[3]);
    }
}
