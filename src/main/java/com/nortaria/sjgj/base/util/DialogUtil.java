/*
 * Builds the app's dialogs and bottom sheets from layout resources: a loading dialog, centred
 * Dialog instances, and full-screen PopupWindow panels that slide up from the bottom. Each builder
 * inflates its layout. It fills a text view only when the passed string is non-empty and hides any
 * button whose label is empty. Every button listener dismisses the window first and then runs the
 * caller's optional listener. The builders return the window without showing it, so callers must
 * call show on a Dialog or showAtLocation on a PopupWindow. The two permission-hint helpers at the
 * end are the exception: they build through showCenterDialog and call show themselves.
 */
package com.nortaria.sjgj.base.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortaria.sjgj.base.view.LoadingDialog;
import com.nortaria.sjgj.common.DirConstant;
import com.nortaria.sjgj.permission.rom.ViVoUtils;

import module.base.R;
import module.base.utils.StringUtil;

/**
 * 对外显示对话框
 */
public class DialogUtil {

    /**
     * 显示进度条对话框
     */
    public static LoadingDialog showLoadingDialog(Context ctx, String msg, boolean cancelable) {
        // The dialog is returned unshown, so the caller decides when to call show. When cancelable
        // is false, back presses leave it open, so the caller must also dismiss it.
        LoadingDialog dlg = new LoadingDialog(ctx, R.style.loading_dialog);
        // The flag constant exists from API 19, which is why setting it is gated on the SDK level.
        if (Build.VERSION.SDK_INT >= 19) { // 4.4以上透明状态栏
            // 透明状态栏
            dlg.getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        dlg.setCancelable(cancelable);
        // The message is passed through as given, including null or empty; how it is displayed is
        // left to setDlgMessage.
        dlg.setDlgMessage(msg);
        return dlg;
    }

    /**
     * 显示底部普通对话框
     */
    public static PopupWindow showCommonDialog(Context ctx, String title, String message, String cancelTxt, String confirmTxt,
                                               final View.OnClickListener cancelListener, final View.OnClickListener confirmListener) {// 自定义对话框
        // The popup is sized to the whole screen further down. The visible sheet is the pop_layout
        // view inside the inflated root, and the area above it serves as the dismiss zone. The
        // window is final so the listeners created below can dismiss it.
        final PopupWindow popupWindow = new PopupWindow(ctx);
        // Inflating with a null parent means the root's own layout attributes are not applied; the
        // popup's setWidth and setHeight decide its size instead.
        View layout = LayoutInflater.from(ctx).inflate(R.layout.dlg_common_bottom_style, null);
        TextView tvTitle = (TextView) layout
                .findViewById(R.id.tv_dlg_title); // 标题
        TextView tvMessage = (TextView) layout
                .findViewById(R.id.tv_dlg_msg); // 内容
        Button btnCancel = (Button) layout
                .findViewById(R.id.btn_dlg_cancel); // 取消按钮
        Button btnConfirm = (Button) layout
                .findViewById(R.id.btn_dlg_ok); // 确认按钮

        // 设置标题
        if (!StringUtil.isEmpty(title)) {
            // An empty or null title keeps whatever text the layout defines. Unlike the picture
            // variants, the view is not hidden.
            tvTitle.setText(title);
        }
        // 内容
        if (!StringUtil.isEmpty(message)) {
            tvMessage.setText(message);
        }
        // 设置取消按钮
        if (!StringUtil.isEmpty(cancelTxt)) {
            // A button with an empty label is removed with GONE, so the other button can take its
            // space. With both labels empty, the sheet closes only through the outside-tap
            // handling below.
            btnCancel.setText(cancelTxt);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
        // 设置确认按钮
        if (!StringUtil.isEmpty(confirmTxt)) {
            btnConfirm.setText(confirmTxt);
        } else {
            btnConfirm.setVisibility(View.GONE);
        }
        // 设置取消按钮监听
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before calling back lets the caller's listener open another window
                // without this one still on screen. The clicked view is passed on, and a null
                // listener just closes the sheet.
                popupWindow.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the cancel button: close first, then run the optional confirm
                // callback.
                popupWindow.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
            }
        });

        //点击外部隐藏
        popupWindow.setOutsideTouchable(true);
        // Because the popup covers the whole screen, taps in the dimmed area land inside the
        // window, so setOutsideTouchable does not cover them; this listener does. It compares the
        // touch y within the root against the top of pop_layout as reported by getTop. Example:
        // with pop_layout's top at 1200 px, a release at y = 800 dismisses the sheet, while a
        // release at y = 1300 is inside the sheet and leaves it open.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top is read on each event, so it comes from the laid-out sheet rather than a
                // value captured before the first layout pass.
                int height = layout.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                // Only the release is tested, so a drag is judged by where the finger lifts.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                // Returning true consumes every event the root receives, including DOWN, which is
                // what lets the later UP reach this listener.
                return true;
            }
        });

        popupWindow.setContentView(layout);
        // MATCH_PARENT in both directions makes the window cover the screen, so the background set
        // below lies behind the whole sheet area.
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup receives key events and soft-keyboard input instead of the activity
        // underneath.
        popupWindow.setFocusable(true);
        // This ARGB colour has alpha 0x80 and zero colour channels, giving a black at roughly half
        // opacity around the sheet.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setAnimationStyle(R.style.anim_dlg_common_bottom);
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so content at the bottom
        // stays above it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return popupWindow;
    }

    /**
     * 显示普通居中对话框
     */
    public static Dialog showCenterDialog(Context ctx, String title, String message,
                                          String cancelTxt,
                                          String confirmTxt,
                                          final View.OnClickListener cancelListener, final View.OnClickListener confirmListener) {
        // This builder returns a centred Dialog rather than a popup. The content view is set
        // before the views are looked up, and each of the four ids below is used without a null
        // check, so dlg_common_center_style must contain them all.
        final Dialog dialog = new Dialog(ctx, R.style.THEME_DIALOG_CENTER);
        View layout = LayoutInflater.from(ctx).inflate(R.layout.dlg_common_center_style, null);
        dialog.setContentView(layout);
        dialog.getWindow().setWindowAnimations(R.style.anim_dlg_common_center);
        TextView tvTitle = (TextView) layout
                .findViewById(R.id.tv_dlg_title); // 标题
        TextView tvMessage = (TextView) layout
                .findViewById(R.id.tv_dlg_msg); // 内容
        Button btnCancel = (Button) layout
                .findViewById(R.id.btn_dlg_cancel); // 取消按钮
        Button btnConfirm = (Button) layout
                .findViewById(R.id.btn_dlg_ok); // 确认按钮

        // 设置标题
        if (!StringUtil.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // 内容
        if (!StringUtil.isEmpty(message)) {
            tvMessage.setText(message);
        }
        // 设置取消按钮
        if (!StringUtil.isEmpty(cancelTxt)) {
            // VISIBLE is set explicitly here, unlike in the bottom sheet, so the button appears
            // even if the layout hides it by default.
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(cancelTxt);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
        // 设置确认按钮
        if (!StringUtil.isEmpty(confirmTxt)) {
            btnConfirm.setText(confirmTxt);
            btnConfirm.setVisibility(View.VISIBLE);
        } else {
            btnConfirm.setVisibility(View.GONE);
        }
        // 设置取消按钮监听
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling dismiss does not fire an OnCancelListener, so this path and a back-key
                // cancel are different events for any listener the caller adds.
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
            }
        });

        // Dialog.create was added in API 21. It builds the window and views now without showing
        // them; on older devices that happens at the first show instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }

        // Returned unshown; the two hint helpers at the end of the class call show on it directly.
        return dialog;
    }


    /**
     * 显示微信清理提醒对话框
     */
    public static Dialog showWxCleanHintDialog(Context ctx, String message, String confirmTxt, final View.OnClickListener confirmListener) {
        // This builder uses the same centred theme, but configures a system alert window that
        // cannot be cancelled, with a close icon in place of a cancel button.
        final Dialog dialog = new Dialog(ctx, R.style.THEME_DIALOG_CENTER);
        View layout = LayoutInflater.from(ctx).inflate(R.layout.dlg_wx_clean_hint, null);
        dialog.setContentView(layout);
        // TYPE_SYSTEM_ALERT places the dialog in a system-level window that can appear without a
        // foreground activity. The platform allows this only when the app holds the overlay
        // permission.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.getWindow().setWindowAnimations(R.style.anim_dlg_common_center);
        // With cancelling disabled, back and outside taps do nothing; the confirm button and the
        // close icon are the ways out built here.
        dialog.setCancelable(false);
        TextView tvMessage = (TextView) layout
                .findViewById(R.id.tv_dlg_msg); // 内容
        // The confirm control is looked up as a TextView, so the layout may use any TextView
        // subclass for it.
        TextView btnConfirm = (TextView) layout
                .findViewById(R.id.btn_dlg_ok); // 确认按钮
        ImageView imgCancel = (ImageView) layout.findViewById(R.id.iv_close);
        // 内容
        if (!StringUtil.isEmpty(message)) {
            tvMessage.setText(message);
        }
        // 设置确认按钮
        if (!StringUtil.isEmpty(confirmTxt)) {
            btnConfirm.setText(confirmTxt);
            btnConfirm.setVisibility(View.VISIBLE);
        } else {
            // If confirmTxt is empty, the close icon below still closes the dialog.
            btnConfirm.setVisibility(View.GONE);
        }
        //确定
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
            }
        });
        //关闭
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon only dismisses and runs no caller callback, so a caller that
                // needs to know about closing must add its own dismiss listener.
                dialog.dismiss();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }

        return dialog;

    }

    /**
     * 显示Vip用户升级对话框
     */
    public static Dialog showVipUserUpgradeDialog(Context ctx, String confirmTxt, String imagePath, final View.OnClickListener confirmListener, final View.OnClickListener closeListener) {
        // Builds an upgrade prompt that cannot be cancelled. Its content background may come from
        // a downloaded image, and confirm and close each have their own callback.
        final Dialog dialog = new Dialog(ctx, R.style.THEME_DIALOG_CENTER);
        View layout = LayoutInflater.from(ctx).inflate(R.layout.dlg_vip_user_upgrade_hint, null);
        dialog.setContentView(layout);
        dialog.getWindow().setWindowAnimations(R.style.anim_dlg_common_center);
        dialog.setCancelable(false);
        TextView btnConfirm = (TextView) layout
                .findViewById(R.id.btn_dlg_ok); // 确认, 免费升级按钮
        ImageView imgClose = (ImageView) layout.findViewById(R.id.iv_vip_user_close);
        LinearLayout container = (LinearLayout) layout.findViewById(R.id.ll_content);
        // imagePath is appended directly to the download directory constant, so it must be
        // relative to that directory. decodeFile returns null when the file is missing or cannot
        // be decoded, and the layout's own background is then kept.
        Bitmap bitmap = BitmapFactory.decodeFile(DirConstant.PATH_DOWNLOAD_MANAGER + imagePath);
        // setBackground exists from API 16, hence the second check; on older versions the image is
        // skipped even when decoding succeeded.
        if (bitmap != null && Build.VERSION.SDK_INT >= 16){
            container.setBackground(new BitmapDrawable(bitmap));
        }

        // 设置确认按钮
        if (!StringUtil.isEmpty(confirmTxt)) {
            btnConfirm.setText(confirmTxt);
            btnConfirm.setVisibility(View.VISIBLE);
        } else {
            btnConfirm.setVisibility(View.GONE);
        }
        //设置确认按钮监听
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
            }
        });

        //关闭
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike showWxCleanHintDialog, the close icon here also forwards to closeListener
                // after dismissing.
                dialog.dismiss();
                if (closeListener != null) {
                    closeListener.onClick(view);
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }

        return dialog;
    }

    /**
     * 显示权限申请操作引导对话框
     */
    public static Dialog showPermissionRequestDlg(Context ctx, final View.OnClickListener onNextClick, final DialogInterface.OnCancelListener onCancelListener) {
        // The cancel listener fires only when the dialog is cancelled, by back or an outside tap.
        // It does not fire when the next-step button dismisses it, so callers can tell the two
        // outcomes apart. Cancelable stays at the Dialog default.
        final Dialog dialog = new Dialog(ctx, R.style.THEME_DIALOG_CENTER);
        dialog.setOnCancelListener(onCancelListener);
        View layout = LayoutInflater.from(ctx).inflate(R.layout.dlg_permission_request, null);
        dialog.setContentView(layout);

        // tv_next_step is the only view in this layout that the code wires up.
        TextView textView = (TextView) layout
                .findViewById(R.id.tv_next_step);

        // 设置下一步按钮监听
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (onNextClick != null) {
                    onNextClick.onClick(view);
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }

        return dialog;
    }

    /**
     * 显示带图片的底部通用提示对话框
     */
    public static PopupWindow showCommonPictureDialog(Context ctx, String title, String message, String subMessage, String confirmTxt, int resId, final View.OnClickListener confirmListener) {
        // This is the picture variant of the bottom sheet. It has the same full-screen popup,
        // dimmed background, outside-tap dismissal and dismiss-then-callback confirm as
        // showCommonDialog, but only a confirm button.
        final PopupWindow popupWindow = new PopupWindow(ctx);
        View layout = LayoutInflater.from(ctx).inflate(R.layout.dlg_common_bottom_picture_style, null);
        TextView tvTitle = (TextView) layout
                .findViewById(R.id.tv_dlg_title); // 标题
        TextView tvMessage = (TextView) layout
                .findViewById(R.id.tv_dlg_msg); // 内容
        TextView tvSubMessage = (TextView) layout
                .findViewById(R.id.tv_dlg_sub_msg); // 小文本
        ImageView imageView = (ImageView) layout
                .findViewById(R.id.iv_dlg_picture); //图片
        TextView btnConfirm = (TextView) layout
                .findViewById(R.id.btn_dlg_ok); // 确认按钮

        // 设置标题
        if (!StringUtil.isEmpty(title)) {
            // Here an empty title, message or sub-message is hidden with GONE, so the sheet
            // collapses around what is present; otherwise VISIBLE is set explicitly.
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // 内容
        if (!StringUtil.isEmpty(message)) {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        } else {
            tvMessage.setVisibility(View.GONE);
        }

        //子标题
        if (!StringUtil.isEmpty(subMessage)) {
            tvSubMessage.setVisibility(View.VISIBLE);
            tvSubMessage.setText(subMessage);
        } else {
            tvSubMessage.setVisibility(View.GONE);
        }

        //图片
        if (resId > 0) {
            // Only a positive resId shows the picture; 0 or any negative value hides the
            // ImageView.
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(resId);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // 设置确认按钮
        if (!StringUtil.isEmpty(confirmTxt)) {
            // A non-empty label leaves the button at the layout's own visibility, because this
            // branch sets no VISIBLE.
            btnConfirm.setText(confirmTxt);
        } else {
            btnConfirm.setVisibility(View.GONE);
        }
        //设置确认按钮监听
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
            }
        });

        //点击外部隐藏
        popupWindow.setOutsideTouchable(true);
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same test as in showCommonDialog: a release above pop_layout's top closes the
                // sheet.
                int height = layout.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        popupWindow.setContentView(layout);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setAnimationStyle(R.style.anim_dlg_common_bottom);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return popupWindow;
    }

    /**
     * 显示通用提示对话框 样式2
     */
    public static PopupWindow showCommonPictureDialogStyle2(Context ctx, String title, String message, String subMessage, String confirmTxt, int resId, final View.OnClickListener confirmListener) {
        // The logic is identical to showCommonPictureDialog; only the inflated layout differs, so
        // dlg_common_bottom_picture_style2 must contain the same ids.
        final PopupWindow popupWindow = new PopupWindow(ctx);
        View layout = LayoutInflater.from(ctx).inflate(R.layout.dlg_common_bottom_picture_style2, null);
        TextView tvTitle = (TextView) layout
                .findViewById(R.id.tv_dlg_title); // 标题
        TextView tvMessage = (TextView) layout
                .findViewById(R.id.tv_dlg_msg); // 内容
        TextView tvSubMessage = (TextView) layout
                .findViewById(R.id.tv_dlg_sub_msg); // 小文本
        ImageView ivPicture = (ImageView) layout
                .findViewById(R.id.iv_dlg_picture); //图片
        TextView btnConfirm = (TextView) layout
                .findViewById(R.id.btn_dlg_ok); // 确认按钮

        // 设置标题
        if (!StringUtil.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // 内容
        if (!StringUtil.isEmpty(message)) {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        } else {
            tvMessage.setVisibility(View.GONE);
        }

        //子标题
        if (!StringUtil.isEmpty(subMessage)) {
            tvSubMessage.setVisibility(View.VISIBLE);
            tvSubMessage.setText(subMessage);
        } else {
            tvSubMessage.setVisibility(View.GONE);
        }

        //图片
        if (resId > 0) {
            ivPicture.setVisibility(View.VISIBLE);
            ivPicture.setImageResource(resId);
        } else {
            ivPicture.setVisibility(View.GONE);
        }

        // 设置确认按钮
        if (!StringUtil.isEmpty(confirmTxt)) {
            btnConfirm.setText(confirmTxt);
        } else {
            btnConfirm.setVisibility(View.GONE);
        }
        //设置确认按钮监听
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
            }
        });

        //点击外部隐藏
        popupWindow.setOutsideTouchable(true);
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = layout.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        popupWindow.setContentView(layout);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setAnimationStyle(R.style.anim_dlg_common_bottom);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return popupWindow;
    }

    /**
     * 显示从底部滑出的确认提示框
     */
    public static PopupWindow showBottomAertDialog(Context ctx, String title, String message, String cancelTxt, String confirmTxt, final View.OnClickListener cancelListener, final View.OnClickListener confirmListener) {// 自定义对话框
        // A bottom confirm sheet built like showCommonDialog. Here the cancel control is a
        // TextView and is cast as one, to match this layout.
        final PopupWindow popupWindow = new PopupWindow(ctx);
        View layout = LayoutInflater.from(ctx).inflate(R.layout.dlg_common_bottom_alert_style, null);
        TextView tvTitle = (TextView) layout
                .findViewById(R.id.tv_dlg_title); // 标题
        TextView tvMessage = (TextView) layout
                .findViewById(R.id.tv_dlg_msg); // 内容
        TextView btnCancel = (TextView) layout
                .findViewById(R.id.btn_dlg_cancel); // 取消按钮
        Button btnConfirm = (Button) layout
                .findViewById(R.id.btn_dlg_ok); // 确认按钮

        // 设置标题
        if (!StringUtil.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // 内容
        if (!StringUtil.isEmpty(message)) {
            tvMessage.setText(message);
        }
        // 设置取消按钮
        if (!StringUtil.isEmpty(cancelTxt)) {
            btnCancel.setText(cancelTxt);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
        // 设置确认按钮
        if (!StringUtil.isEmpty(confirmTxt)) {
            btnConfirm.setText(confirmTxt);
        } else {
            btnConfirm.setVisibility(View.GONE);
        }
        // 设置取消按钮监听
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
            }
        });

        //点击外部隐藏
        popupWindow.setOutsideTouchable(true);
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same dismissal rule: a release whose y is above pop_layout's top closes the
                // sheet.
                int height = layout.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        popupWindow.setContentView(layout);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setAnimationStyle(R.style.anim_dlg_common_bottom);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return popupWindow;
    }

    /**
     * 通用提示对话框
     */
    public static void showPermissionHintDlg(Context context,
                                             String message) {
        // The only visible button is the cancel slot, labelled "got it". confirmTxt is null, so
        // the confirm button is hidden, and both listeners are null, so tapping the button only
        // dismisses. Unlike the builders above, this calls show immediately, so the context must
        // be able to host a dialog window.
        String title = context.getString(R.string.label_dlg_title_alert_default);
        DialogUtil.showCenterDialog(context,
                title,
                message,
                context.getString(R.string.label_btn_got_it),
                null,
                null, null).show();
    }

    /**
     * Shows a centred prompt with two fixed labels. The cancel slot dismisses and then runs the
     * caller's listener. The confirm slot dismisses and then opens the permission flow through
     * ViVoUtils.applyPermission.
     */
    public static void showVivoPermissionHintDlg(Context context,
                                             String message, View.OnClickListener listener) {
        String title = context.getString(R.string.label_dlg_title_alert_default);
        DialogUtil.showCenterDialog(context,
                title,
                message,
                "已打开",
                "去开启",
                listener,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs after the dialog is gone, because the wrapper in showCenterDialog
                        // dismisses before calling this listener.
                        ViVoUtils.applyPermission(context);
                    }
                }).show();
    }

}
