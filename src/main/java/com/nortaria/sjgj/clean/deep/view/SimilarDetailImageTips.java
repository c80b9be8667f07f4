/*
 * Builds its three children in code, left to right in one vertically centred row: the tip text,
 * the hidden best-photo line and the check box. Callers reach the check box and the tip text
 * through the getters, or change them through the small setters.
 */
package com.nortaria.sjgj.clean.deep.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortaria.sjgj.R;

/**
 * Tip row over a photo on the similar-photo detail screen: the photo's check box
 * (id common_tips_checkbox), a tip text and a content line that tells the best photo.
 */
public class SimilarDetailImageTips extends LinearLayout {
    private CheckBox checkBox;
    private TextView tipsText;
    private TextView contentText;

    public SimilarDetailImageTips(Context context) {
        // Passes no attributes, for when the view is created in code rather than inflated.
        this(context, null);
    }

    public SimilarDetailImageTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tipsText = new TextView(context);
        // A width of 0 with a weight of 1 lets the tip text take whatever width the other two
        // children leave.
        addView(tipsText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        contentText = new TextView(context);
        contentText.setText(R.string.photo_similar_best_tips);
        // GONE rather than INVISIBLE, so the line takes no room until setmTxtContentVisible(true)
        // is called.
        contentText.setVisibility(View.GONE);
        addView(contentText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        checkBox = new CheckBox(context);
        // The fixed id lets code find the check box with findViewById as well as through the
        // getter.
        checkBox.setId(R.id.common_tips_checkbox);
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public CheckBox getCommonTipsCheckbox() {
        return checkBox;
    }

    public TextView getCommonTipsTextView() {
        return tipsText;
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setCommonTipsText(int resId) {
        tipsText.setText(resId);
    }

    public void setmTxtContentVisible(boolean visible) {
        contentText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
