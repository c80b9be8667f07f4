/*
 * Applies the optional placeholder, error, fallback and rounding before Glide loads the URL into
 * the view.
 */
package com.nortaria.sjgj.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an image (http URL, "file:" URI or path) into a view with Glide.
 */
public class BaseImgView {

    /**
     * Resource ids above 0 are used for the placeholder, the error and the null-URL image;
     * radius above 0 rounds the corners by that many dp.
     */
    public static void loadimg(ImageView view, String url, int placeholder, int error, int fallback, int radius) {
        RequestOptions options = new RequestOptions();
        // Each RequestOptions call returns the options to use, so the result is assigned back. A
        // value of 0 or less leaves that option unset.
        if (placeholder > 0) {
            options = options.placeholder(placeholder);
        }
        if (error > 0) {
            options = options.error(error);
        }
        if (fallback > 0) {
            options = options.fallback(fallback);
        }
        if (radius > 0) {
            // Turns dp into pixels, rounding to nearest. A radius of 5 at density 1.5 gives 7.5 +
            // 0.5, so 8 px.
            int px = (int) (radius * view.getResources().getDisplayMetrics().density + 0.5f);
            options = options.transform(new RoundedCorners(px));
        }
        try {
            Glide.with(view.getContext()).load(url).apply(options).into(view);
        } catch (IllegalArgumentException e) {
            // the view's activity is already destroyed
        }
    }
}
