/*
 * Base class for the app's fragments that sets up shared helpers for subclasses: a no-leak handler
 * that calls back into this fragment, two default preference handles, a lazily created loading
 * dialog, and a disposable container cleared on destroy. Error and empty panels are drawn by
 * BaseActivity's static helpers, and when no parent is given they fall back to the fragment's root
 * view.
 */
package com.nortaria.sjgj.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortaria.sjgj.base.baseenum.IActionTitleBar;
import com.nortaria.sjgj.base.handler.NoLeakHandler;
import com.nortaria.sjgj.base.util.DialogUtil;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.view.LoadingDialog;
import com.nortaria.sjgj.base.yminterface.ErrorViewClick;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base for fragments: it owns a NoLeakHandler, a shared preferences handle, a loading dialog and a
 * disposable container for subclasses. A fragment that gives onLoadContentView gets it as its view,
 * and initView then runs on it.
 */
public class BaseFragment extends Fragment implements NoLeakHandler.HandlerCallback {
    /**
     * Built with this fragment as its callback, so its messages reach handleMessage, which ignores
     * them here; subclasses override it to act on them.
     */
    protected NoLeakHandler mHandler = new NoLeakHandler(this);
    /**
     * Also the default preferences, but assigned only in onActivityCreated, so it is null before
     * that point.
     */
    protected SharedPreferences mSharedPref;
    /** The default preferences, from attach on (the settings screens read them in initView). */
    protected SharedPreferences mShare;

    /**
     * Collapse states of an app bar, which subclasses track (CleanUpFragment, for example) so they
     * change views only when the state changes.
     */
    public enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDTATE,
    }

    protected LoadingDialog mLoadingDialog;

    /**
     * Cleared in onDestroy, which disposes everything added to it while the container stays
     * usable.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mShare = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null view means no layout and no initView call; subclasses that override onCreateView
        // bypass this path entirely.
        View view = onLoadContentView();
        if (view != null) {
            initView(view, savedInstanceState);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so any pending work is disposed while the fragment is
        // still being torn down.
        mCompositeDisposable.clear();
        super.onDestroy();
    }

    public View onLoadContentView() {
        return null;
    }

    protected void initView(View view, Bundle savedInstanceState) {

    }

    public void showErrorView(ViewGroup parent, IActionTitleBar.ErrorType type, String title, String notice,
                              String button, ErrorViewClick click) {
        // With a null parent this uses getView(), which is itself null before onCreateView has
        // returned a view.
        BaseActivity.showErrorPanel(parent != null ? parent : (ViewGroup) getView(), type, title, notice, button, click);
    }

    public void showEmptyView(ViewGroup parent, String title) {
        // An empty panel has no notice, button text or click handler.
        showErrorView(parent, IActionTitleBar.ErrorType.EMPTYVIEW, title, "", "", null);
    }

    public void hideErrorView(ViewGroup parent) {
        BaseActivity.hideErrorPanel(parent != null ? parent : (ViewGroup) getView());
    }

    public void showLoadingView(String msg) {
        // The dialog is created once, on the first call, and reused after that; each later call
        // only updates its message.
        if (mLoadingDialog == null) {
            // Without an Activity context nothing is created, and the call only logs and returns,
            // so mLoadingDialog stays null.
            if (getContext() instanceof Activity) {
                mLoadingDialog = DialogUtil.showLoadingDialog((Activity) getContext(), msg, true);
            } else {
                HarwkinLogUtil.info("please use Activity's context");
                return;
            }
        }

        mLoadingDialog.setDlgMessage(msg);

        // The message is already set at this point, but the dialog is not shown if the host
        // activity is finishing.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity == null || activity.isFinishing()) {
                return;
            }
        }

        // The isShowing check keeps repeated calls from showing the dialog again.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingView() {
        // Does nothing if the dialog was never created or is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 当fragment中有需要拦截back按键的需求时，可重写此方法
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
