/*
 * Error panel that fills its parent and shows an optional icon, title, notice and retry button. It
 * passes retry taps on to a caller's listener. Each call to show() rebuilds every part from its
 * arguments, stores the listener in clickListener and makes the panel visible. hide() collapses
 * the panel. onClick forwards button taps to whatever listener show() stored last.
 */
package com.nortaria.sjgj.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortaria.sjgj.base.yminterface.ErrorViewClick;

import module.base.R;

public class NetWorkErrorView extends LinearLayout implements View.OnClickListener {

    private ImageView errorImage;
    private TextView errorText;
    private TextView errorNotice;
    private ErrorViewClick clickListener;

    public TextView reload;

    public NetWorkErrorView(Context context) {
        super(context);
        initView(context);
    }

    public NetWorkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context ctx) {
        // Returning true consumes every touch on the panel, so views beneath it get no input while
        // it is visible.
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(getResources().getColor(R.color.White));
        // Attaches the inflated children to this layout, so the findViewById calls below search
        // them.
        LayoutInflater.from(ctx).inflate(R.layout.sub_common_error_view, this);

        errorImage = (ImageView) findViewById(R.id.iv_error_view);
        errorText = (TextView) findViewById(R.id.error_view_text);
        errorNotice = (TextView) findViewById(R.id.error_view_notice);
        reload = (TextView) findViewById(R.id.error_view_load_again);
        reload.setOnClickListener(this);
    }

    /**
     * 刷新当前错误view
     * @param iconId
     * @param title
     * @param notice
     * @param buttonString
     * @param listener
     */
    public void show(int iconId, String title, String notice, String buttonString, ErrorViewClick listener) {
        clickListener = listener;
        // With no listener the button is hidden, because a tap would reach no receiver.
        if (listener == null) {
            hideButton();
        } else {
            showButton(buttonString);
        }

        // Zero or a negative id clears the image instead of keeping the previous one.
        if (iconId > 0) {
            errorImage.setImageResource(iconId);
        } else {
            errorImage.setImageBitmap(null);
        }

        // null or empty
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(title.trim())) {
            // Also reached for whitespace-only text such as "  ", because the trimmed copy is
            // tested too.
            errorText.setVisibility(GONE);
        } else {
            if (errorText.getVisibility()  == GONE) {
                errorText.setVisibility(VISIBLE);
            }
            errorText.setText(title);
        }

        // Same rule as the title: a null, empty or blank notice is hidden, otherwise it is shown
        // with the new text.
        if (TextUtils.isEmpty(notice) || TextUtils.isEmpty(notice.trim())) {
            errorNotice.setVisibility(GONE);
        } else {
            if (errorNotice.getVisibility() == GONE) {
                errorNotice.setVisibility(VISIBLE);
            }
            errorNotice.setText(notice);
        }

        this.setVisibility(VISIBLE);
    }

    /**
     * 消失当前错误view
     */
    public void hide() {
        this.setVisibility(GONE);
    }

    /**
     * 控制按钮显示
     * @param str
     */
    public void showButton(String str) {
        // A null or empty label falls back to the load_again string resource.
        if (TextUtils.isEmpty(str)) {
            reload.setText(R.string.load_again);
        } else {
            reload.setText(str);
        }
        reload.setVisibility(VISIBLE);
    }

    /**
     * 控制按钮隐藏
     */
    private void hideButton() {
        // INVISIBLE rather than GONE, so the button keeps its space and the rest of the layout
        // does not shift.
        reload.setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Null if show() was never called or got no listener, and then the tap is ignored.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
