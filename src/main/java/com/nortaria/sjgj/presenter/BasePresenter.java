/*
 * Holds the three references passed in as protected fields for subclasses; it keeps the Activity
 * itself, so a presenter should not outlive its screen.
 */
package com.nortaria.sjgj.presenter;

import android.app.Activity;
import android.os.Handler;

/**
 * Base of the presenters: the screen, its handler and the view callbacks.
 */
public class BasePresenter<V> {
    protected Activity mActivity;
    protected Handler mHandler;
    protected V mView;

    public BasePresenter(Activity activity, Handler handler, V view) {
        this.mActivity = activity;
        this.mHandler = handler;
        this.mView = view;
    }
}
