/*
 * Builds configured dialogs and bottom popups for the app: a loading dialog, centered Dialogs, and
 * full-screen PopupWindows whose content is inflated from layouts. Each factory fills text views
 * from its string arguments only when StringUtil.isEmpty says the string is not empty. It hides a
 * button whose label is empty, and it wires each button to dismiss first and then call the
 * optional listener. None of the methods displays anything, so the caller gets the configured
 * object back and must show it. The popup builders share one pattern: a MATCH_PARENT window with a
 * half-transparent black backdrop, which closes when a tap is released above the pop_layout view.
 */
package com.nortaria.sjgj.base.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortaria.sjgj.base.view.LoadingDialog;

import module.base.R;
import module.base.utils.StringUtil;

public class NewDialogUtil {

	/**
	 * Returns the LoadingDialog without showing it. Dialog.setCancelable decides whether the back
	 * key can cancel it.
	 */
	public static LoadingDialog showLoadingDialog(Context mContext, String dlgMsg, boolean cancelable) {
		final LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.loading_dialog);
		// FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19), so older devices skip it and
		// the dialog window keeps its default status bar handling.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			loadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		loadingDialog.setCancelable(cancelable);
		loadingDialog.setDlgMessage(dlgMsg);
		return loadingDialog;
	}


	/**
	 * Single-button bottom popup. Unlike the picture variants, an empty title or content leaves
	 * the view visible with whatever text the layout defines; only the button is ever hidden.
	 */
	public static PopupWindow showCommonDialog(final Context mContext, String title, String content, String btn1Str, final View.OnClickListener l1) {
		final PopupWindow popPayMode = new PopupWindow(mContext);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_new_common_bottom_style, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_dlg_title);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_dlg_msg);
		Button btnOk = (Button) view.findViewById(R.id.btn_dlg_ok);

		if (!StringUtil.isEmpty(title)) {
			tvTitle.setText(title);
		}

		if (!StringUtil.isEmpty(content)) {
			tvContent.setText(content);
		}

		if (!StringUtil.isEmpty(btn1Str)) {
			btnOk.setText(btn1Str);
		} else {
			// With no label the button is GONE, so the only way out left in this method is the tap
			// above the panel handled below.
			btnOk.setVisibility(View.GONE);			
		}
		// Dismissal runs before the caller's listener, so the listener always sees the popup
		// already closed and may safely open another one. A null l1 just closes the popup.
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popPayMode.dismiss();
				if (l1 != null) {
					l1.onClick(v);
				}
			}
		});

		// The window is MATCH_PARENT, so almost every touch lands inside it; the dimmed area is
		// handled by the touch listener on the root view rather than by outside-touch dispatch.
		popPayMode.setOutsideTouchable(true);

		// The root only gets touches that no child view consumed, such as taps on the dimmed area.
		// Returning true keeps the gesture coming, because a view that declines ACTION_DOWN
		// receives no later ACTION_UP. Example: with the panel top at 1200 px, a release at y=800
		// dismisses and a release at y=1300 does not.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getTop is measured in the parent's coordinates while event.getY is in the
				// root's. The comparison therefore holds when pop_layout is a direct child of the
				// inflated root.
				int height = view.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						popPayMode.dismiss();
					}
				}
				return true;
			}
		});

		popPayMode.setContentView(view);
		// Filling the screen lets the 0x80000000 background, black at half alpha, dim everything
		// outside the panel.
		popPayMode.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popPayMode.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popPayMode.setFocusable(true);
		popPayMode.setBackgroundDrawable(new ColorDrawable(0x80000000));
		popPayMode.setAnimationStyle(R.style.anim_dlg_common_bottom);
		// ADJUST_RESIZE shrinks the window when the soft keyboard opens instead of letting the
		// keyboard cover the panel.
		popPayMode.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return popPayMode;
	}
	
	/**
	 * Two-button bottom popup: btn1Str and l1 drive btn_dlg_pt, btn2Str and l2 drive btn_dlg_ng.
	 * Each button is hidden on its own, so passing two empty labels leaves no button at all.
	 */
	public static PopupWindow showCommonBottomDialog(final Context mContext, String title, String content, String btn1Str, String btn2Str, final View.OnClickListener l1,final View.OnClickListener l2) {
		final PopupWindow popPayMode = new PopupWindow(mContext);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_new_common_bottom_style_2, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_dlg_title);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_dlg_msg);
		Button btnPt = (Button) view.findViewById(R.id.btn_dlg_pt);
		Button btnNg = (Button) view.findViewById(R.id.btn_dlg_ng);

		if (!StringUtil.isEmpty(title)) {
			tvTitle.setText(title);
		}

		if (!StringUtil.isEmpty(content)) {
			tvContent.setText(content);
		}

		if (!StringUtil.isEmpty(btn1Str)) {
			btnPt.setText(btn1Str);
		} else {
			btnPt.setVisibility(View.GONE);			
		}
		if (!StringUtil.isEmpty(btn2Str)){
			btnNg.setText(btn2Str);				
		} else {			
			btnNg.setVisibility(View.GONE);
		}
		btnPt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popPayMode.dismiss();
				if (l1 != null) {
					l1.onClick(v);
				}
			}
		});
		
		// Same dismiss-then-callback order as the first button; a null l2 only closes the popup.
		btnNg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popPayMode.dismiss();
				if (l2 != null) {
					l2.onClick(v);
				}
			}
		});

		popPayMode.setOutsideTouchable(true);

		// Same tap-above-the-panel rule as in showCommonDialog, including the need to return true
		// so ACTION_UP arrives.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						popPayMode.dismiss();
					}
				}
				return true;
			}
		});

		popPayMode.setContentView(view);
		popPayMode.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popPayMode.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popPayMode.setFocusable(true);
		popPayMode.setBackgroundDrawable(new ColorDrawable(0x80000000));
		popPayMode.setAnimationStyle(R.style.anim_dlg_common_bottom);
		popPayMode.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return popPayMode;
	}

	/**
	 * Centered Dialog: btn1Str and l1 map to the left view (btn_dlg_cancel id) and btn2Str and l2
	 * to the right view (btn_dlg_ok id). Visibility is set both ways here, so a button the layout
	 * hides by default reappears when it has a label.
	 */
	public static Dialog showCenterDialog(final Context mContext, String title, String msg, String btn1Str, String btn2Str, final View.OnClickListener l1,
			final View.OnClickListener l2) {
		final Dialog dlg = new Dialog(mContext, R.style.THEME_DIALOG_CENTER);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_new_common_center_style, null);
		// The content view is set before the window animation and lookups, and all views are found
		// on the inflated view itself.
		dlg.setContentView(view);
		dlg.getWindow().setWindowAnimations(R.style.anim_dlg_common_center);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_dlg_title);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_dlg_msg);
		TextView btnLeft = (TextView) view.findViewById(R.id.btn_dlg_cancel);
		TextView btnRight = (TextView) view.findViewById(R.id.btn_dlg_ok);

		if (!StringUtil.isEmpty(title)) {
			tvTitle.setText(title);
		}

		if (!StringUtil.isEmpty(msg)) {
			tvContent.setText(msg);
		}

		if (!StringUtil.isEmpty(btn1Str)) {
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setText(btn1Str);
		} else {
			btnLeft.setVisibility(View.GONE);
		}

		if (!StringUtil.isEmpty(btn2Str)) {
			btnRight.setText(btn2Str);
			btnRight.setVisibility(View.VISIBLE);
		} else {
			btnRight.setVisibility(View.GONE);
		}
		btnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				if (l1 != null) {
					l1.onClick(v);
				}
			}
		});
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				if (l2 != null) {
					l2.onClick(v);
				}
			}
		});

		// Dialog.create() is public only from Lollipop (API 21). Calling it there builds the
		// window and content ahead of show(); on older releases that happens at show().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			dlg.create();
		}

		return dlg;
	}
	
	

	/**
	 * Permission prompt with one tap target, tv_next_step. The onCancelListener fires only when
	 * the dialog is cancelled, for example with the back key; the button's dismiss() path calls l2
	 * and does not reach it.
	 */
	public static Dialog showPermissionRequestDlg(final Context mContext, final View.OnClickListener l2,final DialogInterface.OnCancelListener onCancelListener) {
		final Dialog dlg = new Dialog(mContext, R.style.THEME_DIALOG_CENTER);
		dlg.setOnCancelListener(onCancelListener);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_permission_request, null);
		dlg.setContentView(view);
		TextView btnRight = (TextView) view.findViewById(R.id.tv_next_step);
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				if (l2 != null) {
					l2.onClick(v);
				}
			}
		});

		// Same API 21 guard as in showCenterDialog.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			dlg.create();
		}
		
		return dlg;
	}	
	
	/**
	 * Bottom popup with an optional picture. Each text view and the image are set explicitly to
	 * VISIBLE or GONE, so empty parts collapse instead of keeping layout text.
	 */
	public static PopupWindow showCommonPictureDialog(final Context mContext, String title, String content, String miniContent,String btn1Str,int resId, final View.OnClickListener l1) {
		final PopupWindow popPayMode = new PopupWindow(mContext);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_common_bottom_picture_style, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_dlg_title);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_dlg_msg);
		TextView tvMiniContent = (TextView) view.findViewById(R.id.tv_dlg_sub_msg);
		ImageView imgPicture = (ImageView) view.findViewById(R.id.iv_dlg_picture);
		TextView btnOk = (TextView) view.findViewById(R.id.btn_dlg_ok);

		if (!StringUtil.isEmpty(title)) {
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
		}else{
			tvTitle.setVisibility(View.GONE);
		}

		if (!StringUtil.isEmpty(content)) {
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(content);
		}else{
			tvContent.setVisibility(View.GONE);		
		}
		
		if (!StringUtil.isEmpty(miniContent)) {
			tvMiniContent.setVisibility(View.VISIBLE);
			tvMiniContent.setText(miniContent);
		}else{
			tvMiniContent.setVisibility(View.GONE);		
		}		
		
		// Any resId of 0 or below hides the image, so a caller passes 0 for no picture.
		if (resId > 0){
			imgPicture.setVisibility(View.VISIBLE);
			imgPicture.setImageResource(resId);
		}else{
			imgPicture.setVisibility(View.GONE);	        
		}

		if (!StringUtil.isEmpty(btn1Str)) {
			btnOk.setText(btn1Str);
		} else {
			btnOk.setVisibility(View.GONE);			
		}
		// Dismiss then callback, as in the other popups; l1 may be null.
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popPayMode.dismiss();
				if (l1 != null) {
					l1.onClick(v);
				}
			}
		});

		popPayMode.setOutsideTouchable(true);

		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						popPayMode.dismiss();
					}
				}
				return true;
			}
		});

		popPayMode.setContentView(view);
		popPayMode.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popPayMode.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popPayMode.setFocusable(true);
		popPayMode.setBackgroundDrawable(new ColorDrawable(0x80000000));
		popPayMode.setAnimationStyle(R.style.anim_dlg_common_bottom);
		popPayMode.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return popPayMode;
	}
	
	
	/**
	 * Identical to showCommonPictureDialog except for the inflated layout, which must provide the
	 * same view ids including pop_layout.
	 */
	public static PopupWindow showCommonPictureDialogStyle2(final Context mContext, String title, String content, String miniContent,String btn1Str,int resId, final View.OnClickListener l1) {
		final PopupWindow popPayMode = new PopupWindow(mContext);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_common_bottom_picture_style2, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_dlg_title);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_dlg_msg);
		TextView tvMiniContent = (TextView) view.findViewById(R.id.tv_dlg_sub_msg);
		ImageView imgPicture = (ImageView) view.findViewById(R.id.iv_dlg_picture);
		TextView btnOk = (TextView) view.findViewById(R.id.btn_dlg_ok);

		if (!StringUtil.isEmpty(title)) {
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
		}else{
			tvTitle.setVisibility(View.GONE);
		}

		if (!StringUtil.isEmpty(content)) {
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(content);
		}else{
			tvContent.setVisibility(View.GONE);		
		}
		
		if (!StringUtil.isEmpty(miniContent)) {
			tvMiniContent.setVisibility(View.VISIBLE);
			tvMiniContent.setText(miniContent);
		}else{
			tvMiniContent.setVisibility(View.GONE);		
		}		
		
		if (resId > 0){
			imgPicture.setVisibility(View.VISIBLE);
			imgPicture.setImageResource(resId);
		}else{
			imgPicture.setVisibility(View.GONE);	        
		}

		if (!StringUtil.isEmpty(btn1Str)) {
			btnOk.setText(btn1Str);
		} else {
			btnOk.setVisibility(View.GONE);			
		}
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popPayMode.dismiss();
				if (l1 != null) {
					l1.onClick(v);
				}
			}
		});

		popPayMode.setOutsideTouchable(true);

		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						popPayMode.dismiss();
					}
				}
				return true;
			}
		});

		// The content view must be set before the window is shown; the size, focus, backdrop,
		// animation and keyboard settings match the other bottom popups.
		popPayMode.setContentView(view);
		popPayMode.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popPayMode.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popPayMode.setFocusable(true);
		popPayMode.setBackgroundDrawable(new ColorDrawable(0x80000000));
		popPayMode.setAnimationStyle(R.style.anim_dlg_common_bottom);
		popPayMode.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return popPayMode;
	}
	

}
