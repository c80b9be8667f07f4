/*
 * Ties RocketManager's view fields to views inside a view tree and later releases them. The
 * constructor looks up each id under source and assigns it to the matching field. The Utils
 * lookups throw with the quoted field name if an id is missing or has another type. unbind nulls
 * the same fields, and it works only once.
 */
package com.nortaria.sjgj.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.ui.RaysView;

/**
 * Acts as RocketManager's ButterKnife Unbinder; every field it writes must stay reachable from
 * this package.
 */
public class RocketManager_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that is how a second unbind is detected.
     */
    private RocketManager rocketManager;

    @UiThread
    public RocketManager_ViewBinding(RocketManager rocketManager, View source) {
        this.rocketManager = rocketManager;

        rocketManager.mRocketPlatform = Utils.findRequiredViewAsType(source, R.id.rocketPlatform, "field 'mRocketPlatform'", AppCompatImageView.class);
        rocketManager.rocketFireImage = Utils.findRequiredViewAsType(source, R.id.rocketFireImage, "field 'rocketFireImage'", AppCompatImageView.class);
        rocketManager.sarageImage = Utils.findRequiredViewAsType(source, R.id.sarageImage, "field 'sarageImage'", AppCompatImageView.class);
        rocketManager.sarageLayout = Utils.findRequiredViewAsType(source, R.id.sarageLayout, "field 'sarageLayout'", RelativeLayout.class);
        rocketManager.fireImage = Utils.findRequiredViewAsType(source, R.id.fireImage, "field 'fireImage'", AppCompatImageView.class);
        rocketManager.cloud2Image = Utils.findRequiredViewAsType(source, R.id.cloud2Image, "field 'cloud2Image'", AppCompatImageView.class);
        rocketManager.mRocketPlatformBg = Utils.findRequiredViewAsType(source, R.id.rocketPlatformBg, "field 'mRocketPlatformBg'", AppCompatImageView.class);
        rocketManager.cloud1Image = Utils.findRequiredViewAsType(source, R.id.cloud1Image, "field 'cloud1Image'", AppCompatImageView.class);
        rocketManager.cloud3Image = Utils.findRequiredViewAsType(source, R.id.cloud3Image, "field 'cloud3Image'", AppCompatImageView.class);
        rocketManager.mRocket = Utils.findRequiredViewAsType(source, R.id.rocket, "field 'mRocket'", LinearLayout.class);
        rocketManager.cleanStatus = Utils.findRequiredView(source, R.id.cleanStatus, "field 'cleanStatus'");
        rocketManager.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
        rocketManager.raysView = Utils.findRequiredViewAsType(source, R.id.raysView, "field 'raysView'", RaysView.class);
        rocketManager.longCloud = Utils.findRequiredViewAsType(source, R.id.longCloud, "field 'longCloud'", ImageView.class);
        rocketManager.cleanStatusText = Utils.findRequiredViewAsType(source, R.id.cleanStatusText, "field 'cleanStatusText'", TextView.class);
        rocketManager.eventStatusText = Utils.findRequiredViewAsType(source, R.id.eventStatusText, "field 'eventStatusText'", TextView.class);
        rocketManager.eventStatus = Utils.findRequiredView(source, R.id.eventStatus, "field 'eventStatus'");
        rocketManager.eventButton = Utils.findRequiredViewAsType(source, R.id.eventButton, "field 'eventButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RocketManager rocketManager = this.rocketManager;
        // A second call throws instead of silently doing nothing.
        if (rocketManager == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard trips for any later call.
        this.rocketManager = null;

        // After this, any access to these views inside RocketManager finds null, and the binding
        // holds no reference to the views.
        rocketManager.mRocketPlatform = null;
        rocketManager.rocketFireImage = null;
        rocketManager.sarageImage = null;
        rocketManager.sarageLayout = null;
        rocketManager.fireImage = null;
        rocketManager.cloud2Image = null;
        rocketManager.mRocketPlatformBg = null;
        rocketManager.cloud1Image = null;
        rocketManager.cloud3Image = null;
        rocketManager.mRocket = null;
        rocketManager.cleanStatus = null;
        rocketManager.statusView = null;
        rocketManager.raysView = null;
        rocketManager.longCloud = null;
        rocketManager.cleanStatusText = null;
        rocketManager.eventStatusText = null;
        rocketManager.eventStatus = null;
        rocketManager.eventButton = null;
    }
}
