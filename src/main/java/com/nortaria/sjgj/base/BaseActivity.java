/*
 * Lays out every screen from two subclass hooks, then runs initView once the tree is attached.
 * Content always goes into a private FrameLayout. That frame is the default parent for the error
 * panel, which is found or created among a parent's direct children. The static show and hide
 * helpers need no activity instance.
 */
package com.nortaria.sjgj.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nortaria.sjgj.base.baseenum.IActionTitleBar;
import com.nortaria.sjgj.base.view.NetWorkErrorView;
import com.nortaria.sjgj.base.yminterface.ErrorViewClick;

import module.base.R;

/**
 * Template activity: the screen is built from onLoadNavView (a title bar, may be null) and
 * onLoadContentView, then initView runs. With isTopCover the content fills the window under a
 * translucent status bar and the title bar lies over it; otherwise the bar sits above the content.
 */
public abstract class BaseActivity extends module.base.gui.BaseActivity {
    /**
     * Assigned only in onCreate. Before that it is null, and showErrorView with a null parent then
     * does nothing, because showErrorPanel returns on a null parent.
     */
    private ViewGroup mContentParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both hooks run before setContentView, so they must build their views themselves.
        // findViewById on the activity finds nothing yet; initView is the first point where it
        // works.
        View navView = onLoadNavView();
        View contentView = onLoadContentView();
        ViewGroup root;
        if (isTopCover()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            root = new FrameLayout(this);
            mContentParent = new FrameLayout(this);
            // The content frame is added first, so a nav view added after it is drawn on top of it
            // in the FrameLayout.
            root.addView(mContentParent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (navView != null) {
                root.addView(navView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            LinearLayout linear = new LinearLayout(this);
            linear.setOrientation(LinearLayout.VERTICAL);
            if (navView != null) {
                linear.addView(navView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            mContentParent = new FrameLayout(this);
            // A height of 0 with weight 1 lets the content take all height left below a
            // wrap-content title bar.
            linear.addView(mContentParent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            root = linear;
        }
        if (contentView != null) {
            mContentParent.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setContentView(root);
        initView(savedInstanceState);
    }

    public abstract View onLoadNavView();

    public abstract View onLoadContentView();

    public abstract boolean isTopCover();

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Shows the error panel over parent, or over the whole content when parent is null.
     */
    public void showErrorView(ViewGroup parent, IActionTitleBar.ErrorType type, String title, String notice,
                              String button, ErrorViewClick click) {
        showErrorPanel(parent != null ? parent : mContentParent, type, title, notice, button, click);
    }

    public void hideErrorView(ViewGroup parent) {
        hideErrorPanel(parent != null ? parent : mContentParent);
    }

    /**
     * One panel a parent: it is added on first use and shown again after that.
     */
    static void showErrorPanel(ViewGroup parent, IActionTitleBar.ErrorType type, String title, String notice,
                               String button, ErrorViewClick click) {
        if (parent == null) {
            return;
        }
        // Reusing the panel found among the children keeps repeated calls from stacking new
        // panels.
        NetWorkErrorView errorView = findErrorPanel(parent);
        if (errorView == null) {
            errorView = new NetWorkErrorView(parent.getContext());
            parent.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Only EMPTYVIEW picks the empty-view drawable; any other value, including a null type,
        // passes 0.
        int icon = type == IActionTitleBar.ErrorType.EMPTYVIEW ? R.drawable.ic_common_empty_view : 0;
        errorView.show(icon, title, notice, button, click);
    }

    static void hideErrorPanel(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        NetWorkErrorView errorView = findErrorPanel(parent);
        if (errorView != null) {
            errorView.hide();
        }
    }

    /**
     * Searches direct children only and returns the first match, so a panel nested deeper inside
     * parent is not found.
     */
    private static NetWorkErrorView findErrorPanel(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof NetWorkErrorView) {
                return (NetWorkErrorView) parent.getChildAt(i);
            }
        }
        return null;
    }
}
