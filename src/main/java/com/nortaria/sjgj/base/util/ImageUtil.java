/*
 * Turns drawables into bitmaps and packs app icons into one square bitmap. combineAppIcons scales
 * each icon into its cell by drawing with a destination Rect.
 */
package com.nortaria.sjgj.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import module.base.utils.DensityUtil;

/**
 * Bitmap helpers for app icons.
 */
public class ImageUtil {

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // Returns the drawable's own bitmap rather than a new one, so the caller must not
            // recycle it while the drawable is in use.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report 0 or less, so they get a 1x1 bitmap instead
        // of failing in createBitmap.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Draws up to four icons as a 2x2 grid on one 48dp square (one icon fills it); null when there
     * are none.
     */
    public static Bitmap combineAppIcons(Context context, Bitmap[] icons) {
        if (icons == null || icons.length == 0) {
            return null;
        }
        int size = DensityUtil.dip2px(context, 48);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (icons.length == 1) {
            canvas.drawBitmap(icons[0], null, new Rect(0, 0, size, size), null);
            return result;
        }
        // Integer halving: an odd size such as 97 px gives 48 px cells and leaves a 1 px strip at
        // the right and bottom.
        int half = size / 2;
        int count = Math.min(icons.length, 4);
        for (int i = 0; i < count; i++) {
            // Cells go left to right, then top to bottom. With size 96, icon 3 lands at left 48,
            // top 48, and icons past the fourth are not drawn.
            int left = (i % 2) * half;
            int top = (i / 2) * half;
            canvas.drawBitmap(icons[i], null, new Rect(left, top, left + half, top + half), null);
        }
        return result;
    }
}
