/*
 * Builds one settings row as a FrameLayout. It holds an inflated row layout (icon, title, summary
 * and, on the right, a hint text, switch or button) plus a one-pixel divider along the bottom
 * edge. Construction reads XML attributes into the title, summary, status, iconResId, switchStatus
 * and showDivider fields, and refreshViews applies them once. Afterwards the render methods,
 * through applyData, and the single setters change the child views directly and never update those
 * fields. The switch, hint and button share the right-hand side, and each path decides which of
 * them stays visible.
 */
package com.nortaria.sjgj.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortaria.sjgj.ui.badge.MaterialBadgeTextView;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnGreen;

import module.base.R;
import module.base.utils.StringUtil;

public class AppSettingItem extends FrameLayout {

    /**
     * Selects in applyData which right-hand control is shown.
     */
    public enum MODE {
        SWITCH, TEXT, BUTTON
    }

    private CharSequence title;
    private CharSequence summary;
    private CharSequence status;
    private int iconResId;

    private View divider;
    private RelativeLayout settingLayout;
    private AppCompatImageView icon;
    private TextView titleView;
    private TextView summaryView;
    private TextView hintView;
    private SwitchCompat switchView;
    private CommonBtnGreen button;

    /**
     * XML sets -1 when the attribute is absent, but an item built from code without attributes
     * keeps 0 and so starts with an unchecked switch visible.
     */
    private int switchStatus = 0;  // -1: invisible, 0 : closed, 1 : opened
    private boolean showDivider = true;

    public AppSettingItem(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public AppSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public AppSettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Values come from the XML attributes, then from the theme's appSettingItemStyle. Icon
            // and switch status fall back to -1, which hides them, and the divider defaults to
            // shown. recycle must follow the last read.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AppSettingItem, R.attr.appSettingItemStyle, 0);
            title = typedArray.getText(R.styleable.AppSettingItem_asi_title);
            summary = typedArray.getText(R.styleable.AppSettingItem_asi_summary);
            status = typedArray.getText(R.styleable.AppSettingItem_asi_status);
            iconResId = typedArray.getResourceId(R.styleable.AppSettingItem_asi_img_src, -1);
            switchStatus = typedArray.getInt(R.styleable.AppSettingItem_asi_switch_status, -1);
            showDivider = typedArray.getBoolean(R.styleable.AppSettingItem_asi_show_divider, true);

            typedArray.recycle();
        }

        // Inflated with no parent, so the layout's own root params are not applied; these params
        // give full width, a fixed height from the 150px dimen and vertical centering instead.
        View view = LayoutInflater.from(context).inflate(R.layout.item_app_settings, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dd_dimen_150px));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(view, layoutParams);

        // Clears any padding from attributes or style so the row fills the frame.
        setPadding(0, 0, 0, 0);

        badgeView = (MaterialBadgeTextView) view.findViewById(R.id.featureBadge);

        icon = (AppCompatImageView) view.findViewById(R.id.icon);
        titleView = (TextView) view.findViewById(R.id.title);
        summaryView = (TextView) view.findViewById(R.id.tv_summary);
        switchView = (SwitchCompat) view.findViewById(R.id.cb_switch);
        button = (CommonBtnGreen) view.findViewById(R.id.btn_op);
        hintView = (TextView) view.findViewById(R.id.tv_hint);
        settingLayout = (RelativeLayout) view.findViewById(R.id.rl_app_setting);

        // create a divider view
        divider = new View(context);
        divider.setBackgroundColor(getResources().getColor(R.color.neu_f0f0f0));
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dd_dimen_1px));
        layoutParams1.gravity = Gravity.BOTTOM;
        // The divider starts past the icon when one is set, otherwise near the left edge. It is
        // added after the row, so it draws on top at the bottom.
        if (iconResId > 0) {
            layoutParams1.leftMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_134px);
        } else {
            layoutParams1.leftMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_20px);
        }
        addView(divider, layoutParams1);

        setBackgroundResource(R.drawable.selector_list_item_bg);

        // update views
        refreshViews();
    }

    /**
     * Applies the constructor fields to the views. A non-null status wins over the switch: the
     * hint shows it and the switch hides. Otherwise switchStatus 1 or 0 shows a checked or
     * unchecked switch, and any other value hides it. The button is not touched here.
     */
    private void refreshViews() {
        // icon
        if (iconResId > 0) {
            icon.setVisibility(VISIBLE);
            icon.setImageResource(iconResId);
        } else {
            icon.setVisibility(GONE);
        }

        // title
        if (title != null) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(GONE);
        }

        // summary
        if (summary != null) {
            summaryView.setVisibility(VISIBLE);
            summaryView.setText(summary);
        } else {
            summaryView.setVisibility(GONE);
        }

        // status
        if (status != null) {
            switchView.setVisibility(GONE);
            hintView.setVisibility(VISIBLE);
            hintView.setText(status);
        } else {
            hintView.setVisibility(GONE);
            if (switchStatus == 1) {
                switchView.setVisibility(VISIBLE);
                switchView.setChecked(true);
            } else if (switchStatus == 0) {
                switchView.setVisibility(VISIBLE);
                switchView.setChecked(false);
            } else {
                switchView.setVisibility(GONE);
            }
        }

        divider.setVisibility(showDivider ? VISIBLE : GONE);
    }

    /**
     * Icon uses -1 as "hide", unlike refreshViews which tests > 0. In BUTTON mode the hint
     * argument is the button's text, and the switch and hint are hidden.
     * A null mode changes only icon, title and summary.
     */
    private void applyData(int iconId, String title, String summary, MODE mode, boolean isChecked, boolean isOP, String hint) {
        // icon set
        if (iconId == -1) {
            icon.setVisibility(GONE);
        } else {
            icon.setVisibility(VISIBLE);
            icon.setImageResource(iconId);
        }

        // title set
        if (!StringUtil.isEmpty(title)) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(GONE);
        }

        // summary set
        if (!StringUtil.isEmpty(summary)) {
            summaryView.setVisibility(VISIBLE);
            summaryView.setText(summary);
        } else {
            summaryView.setVisibility(GONE);
        }

        // mode set
        if (mode != null) {
            // SWITCH and TEXT do not change the button's visibility; only BUTTON sets it.
            if (mode == MODE.SWITCH) {
                switchView.setVisibility(VISIBLE);
                hintView.setVisibility(GONE);

                switchView.setChecked(isChecked);
            } else if (mode == MODE.TEXT) {
                hintView.setVisibility(VISIBLE);
                switchView.setVisibility(GONE);

                // An empty hint keeps whatever text the hint view already held.
                if (!StringUtil.isEmpty(hint)) {
                    hintView.setText(hint);
                }
            } else if (mode == MODE.BUTTON) {
                button.setVisibility(VISIBLE);
                switchView.setVisibility(GONE);
                hintView.setVisibility(GONE);
                // isOP enables or disables the button; its text is replaced only when non-empty.
                button.setEnabled(isOP);

                if (!StringUtil.isEmpty(hint)) {
                    button.setText(hint);
                }
            }
        }
    }


    /**
     * Delegates to the badge view found in the row layout.
     */
    public void setHighLight(boolean highLight) {
        if (highLight) {
            badgeView.setHighLightMode();
        } else {
            badgeView.clearHighLightMode();
        }
    }

    /**
     * Only shows and sets the hint text. It does not hide the switch, and an empty hint does
     * nothing.
     */
    public void setSwitchStatus(String hint) {
        if (hintView != null && !StringUtil.isEmpty(hint)) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(hint);
        }
    }

    /**
     * Each render method passes false for the flags its mode does not read; SWITCH passes a null
     * hint.
     */
    public void renderSwitchData(int iconId, String title, String summary, boolean isCheckedPreviously) {
        applyData(iconId, title, summary, MODE.SWITCH, isCheckedPreviously, false, null);
    }

    public void renderButtonData(int iconId, String title, String summary, boolean isOPPreviously, String buttonText) {
        applyData(iconId, title, summary, MODE.BUTTON, false, isOPPreviously, buttonText);
    }

    public void renderTextData(int iconId, String title, String summary, String hint) {
        applyData(iconId, title, summary, MODE.TEXT, false, false, hint);
    }


    /**
     * Only null is ignored; an empty string still makes the summary visible with no text.
     */
    public void setSummary(String summary) {
        if (summaryView != null && summary != null) {
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(summary);
        }
    }


    /**
     * A value of -1 skips that part. The title text is set without changing visibility, so a title
     * hidden at construction stays hidden; setTitle(int) shows it.
     */
    public void initItem(int icon, int title) {
        if (icon != -1) {
            this.icon.setVisibility(View.VISIBLE);
            this.icon.setImageResource(icon);
        }

        if (title != -1) {
            this.titleView.setText(title);
        }
    }

    /**
     * Leaves visibility unchanged, so an icon hidden at construction stays hidden.
     */
    public void setIcon(int icon) {
        if (icon != -1) {
            this.icon.setImageResource(icon);
        }
    }

    public void setTitle(int title) {
        if (title != -1) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }
    }

    public void setTitle(String title) {
        if (!StringUtil.isEmpty(title)) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }
    }

    public void setTitle(Spanned title) {
        if (title != null) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }
    }


    public TextView getTitleView() {
        return this.titleView;
    }


    /**
     * setChecked notifies any listener registered through setSwitchListener when the state
     * changes, so call order decides whether the listener sees this update. The hint view is not
     * hidden.
     */
    public void setSwitch(boolean status) {
        if (switchView != null) {
            switchView.setChecked(status);
            switchView.setVisibility(View.VISIBLE);
            switchView.invalidate();
        }
    }


    /**
     * Reports false when the switch view is missing.
     */
    public boolean isSwitchChecked() {
        return switchView == null ? false : switchView.isChecked();
    }

    /**
     * Registering also makes the switch visible.
     */
    public void setSwitchListener(CompoundButton.OnCheckedChangeListener listener) {
        if (switchView != null) {
            switchView.setVisibility(View.VISIBLE);
            switchView.setOnCheckedChangeListener(listener);
        }
    }

    private OnClickListener switchClickListener;
    private MaterialBadgeTextView badgeView;

    /**
     * Stores the listener and shows the switch. This click listener is separate from the
     * checked-change listener.
     */
    public void setSwitchClickListener(OnClickListener listener) {
        switchClickListener = listener;
        if (switchView != null) {
            switchView.setVisibility(View.VISIBLE);
            switchView.setOnClickListener(switchClickListener);
        }
    }

    /**
     * Shows the switch as well as enabling or disabling it.
     */
    public void setSwitchable(boolean enabled) {
        if (switchView != null) {
            switchView.setVisibility(View.VISIBLE);
            this.switchView.setEnabled(enabled);
        }
    }
}
