/*
 * Presenter contract: three lifecycle calls and the RecyclerView adapter a view displays.
 */
package com.nortaria.sjgj.clean.deep.presenter;

import android.support.v7.widget.RecyclerView;

public interface IDeepCleanPicturesPresenter {
    void onCreate();

    void onResume();

    void onDestroy();

    RecyclerView.Adapter getAdapter();
}
