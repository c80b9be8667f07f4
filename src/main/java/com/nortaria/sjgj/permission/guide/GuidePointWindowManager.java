package com.nortaria.sjgj.permission.guide;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Removes the permission-guide overlay (a PMGuideView) if one is up; putting it up
 * (createPMGuideWindow) needs the Kotlin PMGuideView and comes with the Kotlin build.
 * Callers reach it as Companion, the way they would a Kotlin companion object.
 */
public class GuidePointWindowManager {

    public static final Companion Companion = new Companion();

    private static View sGuideWindow;

    public static final class Companion {

        public void removePMGuideWindow() {
            View window = sGuideWindow;
            sGuideWindow = null;
            if (window != null && window.getParent() != null) {
                WindowManager wm = (WindowManager) window.getContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                wm.removeView(window);
            }
        }
    }
}
