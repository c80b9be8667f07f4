/*
 * A B-3 list row whose right-hand view is a CommonBtnB3 button, supplied through the base class's
 * createRightView hook. The remaining methods forward text, small-text styling and the click
 * listener to mRightView, the base class's right view typed as this button.
 */
package com.qihoo360.mobilesafe.ui.common.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnB3;
import com.qihoo360.mobilesafe.ui.common.other.Version5;

/*****************************************************************************
 * 视图规格:B-3,右边是一个按钮
 ******************************************************************************/

// 低于5.0版本需要兼容
@Version5
public class CommonListRowB3 extends CommonListRowBBase<CommonBtnB3> {

    public CommonListRowB3(Context context) {
        super(context);
    }

    public CommonListRowB3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CommonBtnB3 createRightView() {
        return new CommonBtnB3(getContext());
    }

    public void setButtonText(CharSequence charSequence) {
        mRightView.setText(charSequence);
    }

    public void setSamllText(CharSequence charSequence) {
        mRightView.setSamllText(charSequence);
    }

    public void setSamllText(int textId) {
        mRightView.setSamllText(textId);
    }

    public void setSamllTextColor(int color) {
        mRightView.setSamllTextColor(color);
    }

    /**
     * The size value is passed to the button unchanged; its unit is whatever setSamllTextSize
     * expects.
     */
    public void setSmallTextSize(int size) {
        mRightView.setSamllTextSize(size);
    }

    /**
     * This listener goes on the button only, not on the row itself.
     */
    public void setButtonOnClickListener(View.OnClickListener l) {
        mRightView.setOnClickListener(l);
    }

}
