/*
 * View and window helpers. Two height animations grow or shrink a view over 400 ms by rewriting
 * its layout height on each frame. Other helpers check for on-screen navigation keys, widen the
 * right-edge drag area of a DrawerLayout through reflection, hide the scrollbar of a
 * NavigationView's menu list, and reset a view's transform properties.
 */
package module.base.utils;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.reflect.Field;

/**
 * @Description:UI工具
 */

public class UIUtil {
    /**
     * @Description:(展开动画效果)
     */
    public static void expand(final View v, final int i, final int j) {
        // k is the total growth from i to j, so expand(v, 0, 300) sets the height to 150 at
        // interpolatedTime 0.5.
        final int k = j - i;
        ViewGroup.LayoutParams layoutParams2 = v.getLayoutParams();
        // Setting the start height before showing the view keeps the first visible frame at i
        // rather than at its previous height.
        layoutParams2.height = i;
        v.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {

                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                // requestLayout after each change makes the new height take effect while the
                // animation runs.
                layoutParams.height = i + (int) (k * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {

                // Returning true tells the animation system that the view's bounds change on each
                // frame.
                return true;
            }
        };
        animation.setDuration(400);
        v.startAnimation(animation);
    }

    /**
     * @Description:(隐藏动画效果)
     */
    public static void collapse(final View v, final int i, final int j) {
        // k is the total shrink from i down to j, so collapse(v, 300, 0) sets the height to 150 at
        // the midpoint.
        final int k = i - j;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the view is hidden with GONE instead of being set to height
                // j, so its layout height stays at the last intermediate value.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                    layoutParams.height = i - (int) (k * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {

                return true;
            }
        };
        animation.setDuration(400);
        v.startAnimation(animation);
    }

    /**
     * @Description:(是否有软键条)
     */
    public static boolean hasSoftKeys(Activity activity) {
        boolean hasSoftKeys;
        // From API 17 the full display size is compared with the size given to the app, and any
        // gap in width or height is taken as soft keys.
        if (Build.VERSION.SDK_INT >= 17) {
            Display realDisplay = activity.getWindowManager()
                    .getDefaultDisplay();
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            realDisplay.getRealMetrics(realDisplayMetrics);
            int realHeight = realDisplayMetrics.heightPixels;
            int realWidth = realDisplayMetrics.widthPixels;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            realDisplay.getMetrics(displayMetrics);
            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;
            hasSoftKeys = (realWidth - displayWidth) > 0
                    || (realHeight - displayHeight) > 0;
        } else {
            boolean hasMenuKey = ViewConfiguration.get(
                    activity.getApplicationContext()).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap
                    .deviceHasKey(KeyEvent.KEYCODE_BACK);
            // Before API 17 soft keys are assumed only when the device has neither a permanent
            // menu key nor a back key.
            hasSoftKeys = !hasMenuKey && !hasBackKey;
        }
        return hasSoftKeys;
    }
    /**
     * @Description:(设置抽屉侧边的尺寸)
     */
    public static void setDrawerRightEdgeSize (Activity context, DrawerLayout drawerLayout,float displayWidthPercentage) {
        // Does nothing when either argument is null.
        if (context == null || drawerLayout == null) return;

        try {
            // Find drawerLayout's internal field mRightDragger and get its value.
            Field rightDraggerField = drawerLayout.getClass().getDeclaredField("mRightDragger");
            // getDeclaredField searches only the exact runtime class, so for a DrawerLayout
            // subclass the field is not found and the method does nothing.
            rightDraggerField.setAccessible(true);
            ViewDragHelper rightDragger = (ViewDragHelper) rightDraggerField.get(drawerLayout);

            // Find rightDragger'mEdgeSize field and set it to the appropriate value
            Field edgeSizeField = rightDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int edgeSize = edgeSizeField.getInt(rightDragger);

            // Get displayWidthPercentage of current display width from context
            Point displaySize = new Point();
            context.getWindowManager().getDefaultDisplay().getSize(displaySize);
            // The edge is only ever widened: with a 1080-pixel-wide display and 0.3, it becomes
            // max(current, 324).
            edgeSizeField.setInt(rightDragger, Math.max(edgeSize, (int) (displaySize.x * displayWidthPercentage)));
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * @Description:(取消导航视口滚动条)
     */
    public static void disableNavigationViewScrollbars(NavigationView navigationView) {
        if (navigationView != null) {
            // Assumes the first child is the menu list; any other view type there makes the cast
            // throw.
            NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
            if (navigationMenuView != null) {
                navigationMenuView.setVerticalScrollBarEnabled(false);
            }
        }
    }
    /**
     * @Description:(清除动画)
     */
    public static void clearAnimator(View view) {
        // Resets alpha and scale to 1 and translation and rotation to 0, undoing values left by
        // earlier property animations.
        ViewCompat.setAlpha(view, 1);
        ViewCompat.setScaleY(view, 1);
        ViewCompat.setScaleX(view, 1);
        ViewCompat.setTranslationY(view, 0);
        ViewCompat.setTranslationX(view, 0);
        ViewCompat.setRotation(view, 0);
        ViewCompat.setRotationY(view, 0);
        ViewCompat.setRotationX(view, 0);

        // The pivot moves to the measured centre, which is 0,0 for a view that has not been
        // measured.
        view.setPivotY(view.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);

        // Passes null as the interpolator of the view's ViewCompat animator, replacing one set by
        // an earlier animation.
        ViewCompat.animate(view).setInterpolator(null);

    }
}
