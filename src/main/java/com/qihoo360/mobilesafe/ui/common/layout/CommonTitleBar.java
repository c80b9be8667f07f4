/*
 * Builds a title bar in code on a RelativeLayout. It has a square back image at the left, a
 * single-line title to its right, and a text button pinned to the right that stays hidden until
 * setSettingVisible(true). setTitle and setSettingTxt also copy their text into the content
 * description, and setOnSettingListener hooks up the right button.
 */
package com.qihoo360.mobilesafe.ui.common.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.mobilesafe.ui.common.utils.CommonUtils;

import module.base.R;

/**
 * Title bar: back arrow (finishes the activity), title, and a text button on the right
 * (id common_tv_setting), hidden until setSettingVisible(true).
 */
public class CommonTitleBar extends RelativeLayout {

    private final ImageView mBack;
    private final TextView mTitle;
    private final TextView mSetting;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp is the bar's minimum height, the side of the square back image and the height of
        // the right button.
        int height = CommonUtils.dip2px(context, 48);
        int padding = CommonUtils.dip2px(context, 12);
        setMinimumHeight(height);
        setBackgroundColor(getResources().getColor(R.color.common_title_bar_bg));

        mBack = new ImageView(context);
        mBack.setId(R.id.common_img_back);
        // The back image is a plain 12dp white GradientDrawable, centred in its 48dp square by
        // ScaleType.CENTER.
        GradientDrawable arrow = new GradientDrawable();
        arrow.setColor(getResources().getColor(R.color.White));
        arrow.setSize(CommonUtils.dip2px(context, 12), CommonUtils.dip2px(context, 12));
        mBack.setImageDrawable(arrow);
        mBack.setScaleType(ImageView.ScaleType.CENTER);
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context is finished; in any other context a click on the back
                // image does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        LayoutParams lp = new LayoutParams(height, height);
        lp.addRule(CENTER_VERTICAL);
        addView(mBack, lp);

        mTitle = new TextView(context);
        mTitle.setTextColor(getResources().getColor(R.color.White));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_font_size_d));
        mTitle.setSingleLine();
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_VERTICAL);
        // The title is placed by the back image's id, which is why setId is called on mBack first.
        lp.addRule(RIGHT_OF, R.id.common_img_back);
        addView(mTitle, lp);

        mSetting = new TextView(context);
        mSetting.setId(R.id.common_tv_setting);
        mSetting.setTextColor(getResources().getColor(R.color.White));
        mSetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_font_size_e));
        mSetting.setGravity(Gravity.CENTER);
        mSetting.setPadding(padding, 0, padding, 0);
        // GONE rather than INVISIBLE, so the hidden button takes no space.
        mSetting.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(mSetting, lp);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
        // The text also becomes the content description, so accessibility services read the title.
        mTitle.setContentDescription(title);
    }

    public void setSettingTxt(int resId) {
        // Resolves the string resource and passes it to the CharSequence overload, which also sets
        // the content description.
        setSettingTxt(getResources().getString(resId));
    }

    public void setSettingTxt(CharSequence text) {
        mSetting.setText(text);
        mSetting.setContentDescription(text);
    }

    public void setSettingVisible(boolean visible) {
        mSetting.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnSettingListener(OnClickListener listener) {
        mSetting.setOnClickListener(listener);
    }

    public void setBackgroundTransparent() {
        // Only the bar colour changes; the white title, right button and back image stay as they
        // are.
        setBackgroundColor(getResources().getColor(R.color.transparent));
    }
}
