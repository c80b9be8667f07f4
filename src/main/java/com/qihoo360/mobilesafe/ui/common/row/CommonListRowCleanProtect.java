/*
 * The same B-3 row template with a CommonBtnSmallGray on the right, created through
 * createRightView. The setters forward the label and the click listener to mRightView.
 */
package com.qihoo360.mobilesafe.ui.common.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnSmallGray;
import com.qihoo360.mobilesafe.ui.common.other.Version5;

/*****************************************************************************
 * [B-3模板，右边是一个按钮]
 ******************************************************************************/

// 低于5.0版本需要兼容
@Version5
public class CommonListRowCleanProtect extends CommonListRowBBase<CommonBtnSmallGray> {

    public CommonListRowCleanProtect(Context context) {
        super(context);
    }

    public CommonListRowCleanProtect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CommonBtnSmallGray createRightView() {
        return new CommonBtnSmallGray(getContext());
    }

    public void setButtonText(CharSequence charSequence) {
        mRightView.setText(charSequence);
    }

    public void setButtonOnClickListener(View.OnClickListener l) {
        mRightView.setOnClickListener(l);
    }

}
