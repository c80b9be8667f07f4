/*
 * createPMGuideWindow first removes any current guide, then builds a PMGuideView on the
 * application context and adds it as a non-focusable overlay at the top-left, with sGuideWindow
 * holding the one shown. removePMGuideWindow clears that field before removing the view, so
 * repeated calls do nothing after the first.
 */
package com.nortaria.sjgj.permission.guide;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Puts up and removes the permission-guide overlay (a PMGuideView), one at a time.
 * Callers reach it as Companion, the way they would a Kotlin companion object.
 */
public class GuidePointWindowManager {

    public static final Companion Companion = new Companion();

    /**
     * Set only after addView succeeds, so it never refers to a view that failed to show.
     */
    private static View sGuideWindow;

    public static final class Companion {

        public void createPMGuideWindow(Context context, PMGuideHintInfo info) {
            removePMGuideWindow();
            Context app = context.getApplicationContext();
            com.nortaria.sjgj.permission.view.PMGuideView view = new com.nortaria.sjgj.permission.view.PMGuideView(app);
            view.updateContent(info);
            // TYPE_APPLICATION_OVERLAY is used from API 26, where apps can no longer add
            // TYPE_PHONE windows; FLAG_NOT_FOCUSABLE leaves key input to the app underneath.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    android.os.Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, android.graphics.PixelFormat.TRANSLUCENT);
            lp.gravity = android.view.Gravity.TOP | android.view.Gravity.START;
            // The view's close button removes the window through the same path as an explicit
            // remove.
            view.setOnCloseClickLsn(v -> removePMGuideWindow());
            try {
                ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(view, lp);
                sGuideWindow = view;
            } catch (Exception e) {
                // no overlay permission: no guide
            }
        }

        public void removePMGuideWindow() {
            View window = sGuideWindow;
            sGuideWindow = null;
            // getParent is null once the view is detached from the window manager, so a view that
            // is already gone is skipped.
            if (window != null && window.getParent() != null) {
                WindowManager wm = (WindowManager) window.getContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                wm.removeView(window);
            }
        }
    }
}
