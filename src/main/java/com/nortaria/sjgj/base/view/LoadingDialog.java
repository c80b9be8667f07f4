/*
 * Modal loading dialog with a message line and an icon that spins while it is shown. Each
 * constructor builds the content through initView. setDlgMessage sets the text and starts the
 * spin, and dismiss stops it.
 */
package com.nortaria.sjgj.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import module.base.R;

public class LoadingDialog extends Dialog {

    private TextView messageText;
    private ImageView loadingIcon;
    private RelativeLayout parentLayout;

    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context,  cancelable,cancelListener);
        initView(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    public LoadingDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        setContentView(view);
        messageText = (TextView)view.findViewById(R.id.tv_msg);
        loadingIcon = (ImageView) view.findViewById(R.id.avi);
        parentLayout = (RelativeLayout) view.findViewById(R.id.rl_parent);
        // Returning false means touches on the root layout are not consumed, so the normal dialog
        // touch handling still gets them.
        parentLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }
    public void setDlgMessage(String msg){
        // Null or empty text leaves the message view as it was, but the animation below still
        // starts.
        if (!TextUtils.isEmpty(msg)) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(msg);
        }
        // Each call loads a fresh rotation and replaces the stored one, so dismiss cancels only
        // the latest.
        animation = AnimationUtils.loadAnimation(messageText.getContext(),R.anim.loading_bar_rotate);
        loadingIcon.startAnimation(animation);
    }
    Animation animation;
    @Override
    public void dismiss() {
        super.dismiss();
        // Stays null until setDlgMessage runs.
        if(animation!=null){
            animation.cancel();
        }
    }

    public void setDlgMsgColor(Context context, int id) {
        // id is a color resource id resolved through the given context, not a color value.
        messageText.setTextColor(context.getResources().getColor(id));
    }
}
