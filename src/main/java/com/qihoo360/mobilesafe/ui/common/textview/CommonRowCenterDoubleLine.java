/*
 * A vertical row that centers a main line and an optional summary line, each kept to one
 * ellipsized line. Callers fill it through the setters. The summary stays hidden until it gets
 * non-empty text. Enabling or disabling the row passes the state to both lines, so their disabled
 * colors follow it.
 */
package com.qihoo360.mobilesafe.ui.common.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.qihoo360.mobilesafe.ui.common.utils.CommonUtils;

public class CommonRowCenterDoubleLine extends LinearLayout {

    private CommonMainTextView mMainText;
    private CommonSummaryTextView mSummaryText;

    public CommonRowCenterDoubleLine(Context context) {
        this(context, null);
    }

    public CommonRowCenterDoubleLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only the main line gets this bottom margin, which leaves a small gap above the summary.
        params.bottomMargin = CommonUtils.dip2px(getContext(), 2);

        mMainText = new CommonMainTextView(getContext());
        mSummaryText = new CommonSummaryTextView(getContext());
        mMainText.setEllipsize(TextUtils.TruncateAt.END);
        mSummaryText.setEllipsize(TextUtils.TruncateAt.END);

        mMainText.setSingleLine();
        mSummaryText.setSingleLine();

        // Hidden by default so that a row with only a main line centers that line alone.
        mSummaryText.setVisibility(View.GONE);

        addView(mMainText, params);
        addView(mSummaryText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setSummaryText(CharSequence text) {
        // Null or empty text sets GONE, which frees the summary's space; any other text shows it.
        mSummaryText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        mSummaryText.setText(text);
        // The content description mirrors the text so accessibility services read the same words.
        mSummaryText.setContentDescription(text);
    }

    public void setMainText(CharSequence text) {
        mMainText.setText(text);
        mMainText.setContentDescription(text);
    }

    public void setSummaryTextColor(int textColorRes) {
        // Takes a color resource id, not a packed color, and applies one fixed color for all
        // states.
        mSummaryText.setTextColor(getResources().getColor(textColorRes));
    }

    public void setSummaryEllipsize(TextUtils.TruncateAt where) {
        mSummaryText.setEllipsize(where);
    }

    public void setMainTextEllipsize(TextUtils.TruncateAt where) {
        mMainText.setEllipsize(where);
    }

    public void setSummaryEms(int ems) {
        mSummaryText.setEms(ems);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // ViewGroup.setEnabled does not pass the state on to children, so each line is set here.
        mMainText.setEnabled(enabled);
        mSummaryText.setEnabled(enabled);
    }
}
