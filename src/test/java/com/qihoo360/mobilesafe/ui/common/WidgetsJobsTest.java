/*
 * Builds each widget of the common UI library inside a started Robolectric activity and checks
 * what a user would see. That covers background colours per state, which child views are shown or
 * hidden, layout sizes and what clicks do. The helpers below read colour resources through the
 * activity, take the colour from the background drawable's current state, and walk the view tree
 * to find children of a given class.
 */
package com.qihoo360.mobilesafe.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnA3;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnGreen;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnMulti;
import com.qihoo360.mobilesafe.ui.common.divider.CommonSpace;
import com.qihoo360.mobilesafe.ui.common.layout.CommonBottomBar1;
import com.qihoo360.mobilesafe.ui.common.layout.CommonTitleBar;
import com.qihoo360.mobilesafe.ui.common.other.CommonPictureGridViewCell;
import com.qihoo360.mobilesafe.ui.common.row.CommonChildItemView;
import com.qihoo360.mobilesafe.ui.common.topview.CommonTopViewB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import module.base.R;

/**
 * Widget library: each widget built the way a layout inflates it (the AttributeSet constructor).
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsJobsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views set with
        // setContentView are attached as in a running app. The title-bar test also needs this real
        // activity so there is something to finish.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AttributeSet attrs() {
        // An attribute set with no entries makes each widget take its default look, as a layout
        // tag without extra attributes would.
        return Robolectric.buildAttributeSet().build();
    }

    private int colorOf(View v) {
        // getCurrent resolves a StateListDrawable to the drawable for its present state. Only
        // ShapeDrawable and ColorDrawable are handled; any other background ends in a
        // ClassCastException.
        Drawable d = v.getBackground().getCurrent();
        return d instanceof ShapeDrawable ? ((ShapeDrawable) d).getPaint().getColor() : ((ColorDrawable) d).getColor();
    }

    private int color(int id) {
        return activity.getResources().getColor(id);
    }

    /**
     * Collects matches depth-first with the root checked first, so get(0) is the first matching
     * view in layout order.
     */
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    @Test
    public void colourButtonShowsItsStates() {
        CommonBtnGreen btn = new CommonBtnGreen(activity, attrs());
        activity.setContentView(btn);
        assertEquals(color(R.color.btn_bg_green_normal), colorOf(btn));

        btn.setPressed(true);
        assertEquals(color(R.color.btn_bg_green_pressed), colorOf(btn));
        // Pressed is cleared first, so the next check sees the disabled state alone.
        btn.setPressed(false);

        btn.setEnabled(false);
        assertEquals(color(R.color.btn_bg_green_disabled), colorOf(btn));
        assertEquals(color(R.color.neu_333333), btn.getCurrentTextColor());
    }

    @Test
    public void selectAllButtonTurnsRedAndGreys() {
        CommonBtnA3 a3 = new CommonBtnA3(activity, attrs());
        activity.setContentView(a3);
        Button btn = find(a3, Button.class).get(0);
        assertEquals(color(R.color.common_color_btn_enabled_blue), colorOf(btn));
        // Mode 2 gives the inner button the red colour. Mode 1 brings back the normal look, on
        // which disabling then shows the disabled grey.
        a3.setMode(2);
        assertEquals(color(R.color.neu_fa4619), colorOf(btn));
        a3.setMode(1);
        a3.setBtnEnabled(false);
        assertEquals(color(R.color.common_color_btn_disable), colorOf(btn));
    }

    @Test
    public void redModeStaysOnItsOwnButton() {
        CommonBtnA3 red = new CommonBtnA3(activity, attrs());
        // The first widget is put into red mode and never shown, while the second must still start
        // blue. This shows that the mode set on one instance does not carry over to another.
        red.setMode(2);
        CommonBtnA3 other = new CommonBtnA3(activity, attrs());
        activity.setContentView(other);
        assertEquals(color(R.color.common_color_btn_enabled_blue), colorOf(find(other, Button.class).get(0)));
    }

    @Test
    public void multiButtonAndBottomBarSwitchLooks() {
        CommonBtnMulti multi = new CommonBtnMulti(activity, attrs());
        // With setRipperMode(false), updateButtonState picks the grey normal background for 0 and
        // the green normal one for 1.
        multi.setRipperMode(false);
        multi.updateButtonState(0);
        assertEquals(color(R.color.btn_bg_gray_normal), colorOf(multi));
        multi.updateButtonState(1);
        assertEquals(color(R.color.btn_bg_green_normal), colorOf(multi));

        CommonBottomBar1 bar = new CommonBottomBar1(activity, attrs());
        bar.getButtonOK().setEnabled(false);
        assertEquals(color(R.color.btn_bg_green_disabled), colorOf(bar.getButtonOK()));
    }

    @Test
    public void cleanHeaderHidesEmptyStatusThenFinishes() {
        CommonTopViewB top = new CommonTopViewB(activity, attrs());
        activity.setContentView(top);
        top.setBottomTextCenter("");
        TextView center = top.findViewById(R.id.common_top_b1_bottom_text_center);
        assertEquals(View.GONE, center.getVisibility());
        top.setBottomTextCenter("3 apps");
        assertEquals(View.VISIBLE, center.getVisibility());

        top.requestScanFinish();
        assertEquals(View.GONE, top.findViewById(R.id.bl_clean_view).getVisibility());
        assertEquals(540, top.findViewById(R.id.rl_header_parent).getLayoutParams().height);

        // the casts of the finish states hold on the layout
        top.requestClearFinish();
        top.showCleanedOK();
        assertEquals(View.VISIBLE, top.findViewById(R.id.iv_cup).getVisibility());
        assertEquals(View.GONE, top.findViewById(R.id.common_top_b1_root_view).getVisibility());
    }

    @Test
    public void pictureRowHidesSpareCellsAndFlagsBest() {
        // with(3) gives the row three cells. setItemSize(2) then makes index 2 INVISIBLE rather
        // than GONE, so the spare cell still keeps its place in the row.
        CommonChildItemView row = new CommonChildItemView(activity).with(3);
        row.setItemSize(2);
        assertEquals(View.INVISIBLE, row.getChildCell(2).getVisibility());
        CommonPictureGridViewCell cell = row.getChildCell(0);
        cell.setFlag(true);
        TextView flag = find(cell, TextView.class).get(0);
        assertEquals(View.VISIBLE, flag.getVisibility());
        assertEquals(activity.getString(R.string.common_picture_flag_best), flag.getText().toString());
    }

    @Test
    public void titleBarHidesSettingAndBackCloses() {
        CommonTitleBar bar = new CommonTitleBar(activity, attrs());
        activity.setContentView(bar);
        View setting = bar.findViewById(R.id.common_tv_setting);
        assertEquals(View.GONE, setting.getVisibility());
        // The back image finishes the activity the bar was built with, which is why the bar gets
        // the activity and not the application.
        bar.findViewById(R.id.common_img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void spaceWithTitleTakesTitleHeight() {
        CommonSpace space = new CommonSpace(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "Whitelist").build());
        space.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        float density = activity.getResources().getDisplayMetrics().density;
        // The expected height is 36 dp rounded to pixels, plus 2. At density 1.5, (int)(54 + 0.5)
        // = 54, and adding 2 gives 56. The width is fixed at 480 pixels, and the UNSPECIFIED
        // height lets the view pick its own.
        assertEquals((int) (36 * density + 0.5f) + 2, space.getMeasuredHeight());
    }
}
