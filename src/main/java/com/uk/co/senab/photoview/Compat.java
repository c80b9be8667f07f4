/*
 * Picks platform calls by Build.VERSION.SDK_INT. Posting uses postOnAnimation on API 16 and later
 * and a 16 ms delayed post before that. The pointer index is pulled out of a MotionEvent action
 * value.
 */
package com.uk.co.senab.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

/**
 * Helpers that choose an implementation depending on the platform version
 */
public class Compat {

    public static void postOnAnimation(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= 16) {
            postOnAnimationApi16(view, runnable);
        } else {
            // A 16 ms delay is about one frame at 60 frames per second, close to the next-frame
            // timing that postOnAnimation gives.
            view.postDelayed(runnable, 16);
        }
    }

    /**
     * Reached only when SDK_INT is at least 16; the annotation keeps the newer call from being
     * flagged.
     */
    @TargetApi(16)
    private static void postOnAnimationApi16(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

    public static int getPointerIndex(int action) {
        if (Build.VERSION.SDK_INT >= 11) {
            return getPointerIndexApi11(action);
        } else {
            return getPointerIndexLegacy(action);
        }
    }

    @TargetApi(5)
    private static int getPointerIndexLegacy(int action) {
        // Example: the mask is 0xff00 and the shift is 8, so action 0x0105, a pointer-down for
        // pointer 1, gives index 1.
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }

    /**
     * Computes the same value as the legacy branch.
     */
    @TargetApi(11)
    private static int getPointerIndexApi11(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
