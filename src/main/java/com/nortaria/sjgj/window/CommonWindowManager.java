/*
 * Holds at most one overlay view in a static field, which callers take down through the Companion
 * instance. Removal clears the field first, so a second call finds nothing and does nothing.
 */
package com.nortaria.sjgj.window;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Removes the app's clean overlay window if one is up (nothing in this tree puts one up yet).
 * Callers reach it as Companion, the way they would a Kotlin companion object.
 */
public class CommonWindowManager {

    public static final Companion Companion = new Companion();

    private static View sCleanWindow;

    public static final class Companion {

        public void removeCleanWindow() {
            View window = sCleanWindow;
            sCleanWindow = null;
            // A view that was never added, or is already detached, has no parent, so removeView is
            // not called on it.
            if (window != null && window.getParent() != null) {
                WindowManager wm = (WindowManager) window.getContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                wm.removeView(window);
            }
        }
    }
}
