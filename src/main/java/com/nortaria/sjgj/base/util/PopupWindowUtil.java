/*
 * Computes the screen coordinates at which to show a popup view beside an anchor view. It measures
 * the popup at its natural size, then places it directly below the anchor, or directly above when
 * the space under the anchor is shorter than the popup. The returned x always equals the anchor's
 * left edge.
 */
package com.nortaria.sjgj.base.util;

import android.view.View;

public class PopupWindowUtil {
    public static int[] calculatePopWindowPos(final View anchorView, final View popWindow) {
        int windowPos[] = new int[2];
        int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        HarwkinLogUtil.info("anchorLoc#" + anchorLoc[0] + ":" + anchorLoc[1]);
        int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        int screenHeight = ScreenSize.getScreenHeightIncludeStatusBar(anchorView.getContext());
        int screenWidth = ScreenSize.getScreenWidth(anchorView.getContext());
        // 计算contentView的高宽
        popWindow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int windowHeight = popWindow.getMeasuredHeight();
        int windowWidth = popWindow.getMeasuredWidth();
        // 计算窗口显示的X，Y坐标
        HarwkinLogUtil.info("windowPos#" + anchorLoc[0] + ":" + anchorLoc[1]);
        // Example: screen height 1920, anchor top 1700, height 100 leaves 120 px below; a 300 px
        // popup makes this true, so y = 1700 - 300 = 1400.
        boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            windowPos[0] = anchorLoc[0];
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = anchorLoc[0];
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }
}
