/*
 * Robolectric tests for the MicroMsg cleaning screens. They work on an account folder on emulated
 * external storage, filled by write() with zero-filled files of exact sizes and backdated
 * modification times, so size totals and date filters can be asserted exactly. Activities started
 * through start() are destroyed in tearDown. tearDown also destroys the clean module and resets
 * DeepCleanWxHelper's static instance and callCount by reflection, because all of these live for
 * the whole process. waitFor polls a condition while draining the main looper, layout() forces
 * list rows into existence, and confirm dialogs are answered through the latest PopupWindow.
 */
package com.nortaria.sjgj.clean.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.clean.CleanMainActivity;
import com.nortaria.sjgj.clean.deep.DeepCleanWxActivity;
import com.nortaria.sjgj.clean.deep.DeepCleanWxDcActivity;
import com.nortaria.sjgj.clean.deep.DeepWxFmActivity;
import com.nortaria.sjgj.clean.deep.fragment.DeepWxAudioFragment;
import com.nortaria.sjgj.clean.deep.helper.DeepCleanWxHelper;
import com.nortaria.sjgj.clean.deep.presenter.CleanAudioPresenter;
import com.nortaria.sjgj.clean.wx.fragment.CleanWXDetailFragment;
import com.nortaria.sjgj.clean.wx.presenter.CleanDetailPresenter;
import com.nortaria.sjgj.image.PageBigImageActivity;
import com.nortaria.sjgj.ui.status.MultipleStatusView;
import com.qihoo.cleandroid.cleanwx.sdk.CleanWXSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * WeChat clean jobs on a prepared tencent/MicroMsg folder: files of known sizes, some older than
 * the date limits (30 days), some from yesterday.
 */
@RunWith(RobolectricTestRunner.class)
public class WxCleanJobsTest {
    /**
     * One day in milliseconds, 86,400,000. The long literal keeps the product from overflowing
     * int.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private Application app;
    private File account;
    /**
     * Every controller made through start() or added by hand, so tearDown can close each one.
     */
    private final java.util.List<ActivityController<?>> started = new java.util.ArrayList<>();

    /** Starts an activity; tearDown destroys it, so its static presenters and bus registrations go. */
    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, so views and presenters exist when the activity
        // is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CleanWXSDK.sLicensed = true; // the state the SDK's passed licence check leaves
        // The account folder that write() resolves its paths against.
        account = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/0123456789abcdef");
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : started) {
            // Skips controllers that a test already destroyed, as the leaving-the-detail test
            // does.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // the modules and the deep helper are process-wide; each test starts from fresh ones
        CleanWXSDK.getClearModule(app, 0).destroyDelay(0);
        idle();
        // Clears DeepCleanWxHelper's static fields "instance" and "callCount" by name. Renaming
        // either field makes this throw NoSuchFieldException.
        java.lang.reflect.Field f = DeepCleanWxHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        f = DeepCleanWxHelper.class.getDeclaredField("callCount");
        f.setAccessible(true);
        f.set(null, 0);
    }

    private File write(String path, int size, long ageMillis) throws Exception {
        // A "../" prefix places the file beside the account folder, so "../WeiXin/a.jpg" becomes
        // tencent/MicroMsg/WeiXin/a.jpg. Any other path lands inside the account folder.
        File f = path.startsWith("../") ? new File(account.getParentFile(), path.substring(3)) : new File(account, path);
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        // The content is size zero bytes, so the file's length is exactly size.
        out.write(new byte[size]);
        out.close();
        // Backdates the file: an age of 40 * DAY makes it 40 days old when the screens scan it.
        f.setLastModified(System.currentTimeMillis() - ageMillis);
        return f;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tries up to 500 times, draining the looper and then checking, with 10 ms between tries,
     * which is about 5 s. It throws AssertionError instead of returning silently.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * A 1080×4000 exact size lets every row of these short lists be laid out, so getChildAt(i)
     * finds them.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /**
     * A depth-first, pre-order search that returns the view itself if it matches, otherwise the
     * first match among its descendants, or null.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void clickPopupButton(int id) {
        // Confirm dialogs show as popup windows, and the latest one belongs to the click just
        // made.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        popup.getContentView().findViewById(id).performClick();
    }

    @Test
    public void quickCleanSumsOldMediaDeletesThemAndOpensResult() throws Exception {
        // the rows' ages: photos three months, videos one week, voice one month
        File oldPic = write("image2/ab/old.jpg", 3000, 100 * DAY);
        write("image2/ab/new.jpg", 1000, 60 * DAY);
        File oldVideo = write("video/old.mp4", 5000, 10 * DAY);
        File oldVoice = write("voice2/cd/old.amr", 700, 40 * DAY);
        write("voice2/cd/new.amr", 300, DAY);

        final CleanWXMainActivity activity = start(CleanWXMainActivity.class, null);
        final TextView result = activity.findViewById(R.id.tv_wx_scan_result);
        // Waits until the scan has put text into the result view.
        waitFor(() -> result.getText().length() > 0);
        // only the items past the date limits are summed
        assertEquals(String.format(activity.getString(R.string.label_cache_recommand_clean),
                WifiFormatUtils.formatTrashSize(3000 + 5000 + 700)), result.getText().toString());

        RecyclerView list = activity.findViewById(R.id.clean_main_list_view);
        layout(list);
        // Three rows are expected: photos, videos and voice.
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            list.getChildAt(i).findViewById(R.id.iv_check).performClick();
        }
        View button = activity.findViewById(R.id.clean_main_btn_clean);
        assertTrue(button.isEnabled());
        button.performClick();
        // Confirms the delete in the popup and waits for the screen to finish.
        clickPopupButton(R.id.btn_dlg_ok);
        waitFor(activity::isFinishing);

        assertFalse(oldPic.exists());
        assertFalse(oldVideo.exists());
        assertFalse(oldVoice.exists());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanMainActivity.class.getName(), next.getComponent().getClassName());
        // The reported cleaned size is 10000 bytes, the sum of all five files, not only the 8700
        // shown as recommended.
        assertEquals(3000 + 1000 + 5000 + 700 + 300, next.getLongExtra("extra_cleaned_size", 0));
    }

    @Test
    public void emptyMicroMsgShowsEmptyResultScreen() throws Exception {
        // An existing but empty account folder, so the scan runs and finds nothing.
        account.mkdirs();
        final CleanWXMainActivity activity = start(CleanWXMainActivity.class, null);
        final MultipleStatusView status = activity.findViewById(R.id.list_multiple_status_view);
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        RecyclerView list = activity.findViewById(R.id.clean_main_list_view);
        assertEquals(0, list.getAdapter().getItemCount());
        // With no items, the clean button stays disabled.
        assertFalse(activity.findViewById(R.id.clean_main_btn_clean).isEnabled());
    }

    /** Opens the deep WeChat screen and clicks a part of its first row once the scan is shown. */
    private Intent openFromDeepScreen(int partId) throws Exception {
        DeepCleanWxActivity deep = start(DeepCleanWxActivity.class, null);
        final RecyclerView rows = deep.findViewById(R.id.rv_list);
        // Waits until the adapter holds exactly one row of a view type other than 0, then lays it
        // out so its parts can be clicked.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getAdapter().getItemViewType(0) != 0);
        layout(rows);
        rows.getChildAt(0).findViewById(partId).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The camera row of the deep screen opens the category detail. */
    private CleanDetailActivity openDetail() throws Exception {
        // ll_top_area is the camera row's clickable header.
        Intent intent = openFromDeepScreen(R.id.ll_top_area);
        assertEquals(CleanDetailActivity.class.getName(), intent.getComponent().getClassName());
        CleanDetailActivity activity = start(CleanDetailActivity.class, intent);
        // Waits for the detail presenter's static list to hold three items, so callers must have
        // written exactly three camera files.
        waitFor(() -> CleanDetailPresenter.getTrashList() != null && CleanDetailPresenter.getTrashList().size() == 3);
        return activity;
    }

    @Test
    public void categoryDetailDeletesOnlyTheSelectedItems() throws Exception {
        File a = write("../WeiXin/a.jpg", 100, DAY);
        File b = write("../WeiXin/b.jpg", 200, DAY);
        File c = write("../WeiXin/c.jpg", 400, DAY);
        CleanDetailActivity activity = openDetail();

        RecyclerView list = activity.findViewById(R.id.fragment_detail_list_view);
        layout(list);
        assertEquals(3, list.getChildCount());
        // tick the items of a and c through their check boxes
        for (int i = 0; i < 3; i++) {
            String path = CleanDetailPresenter.getTrashList().get(i).path;
            if (!path.equals(b.getAbsolutePath())) {
                find(list.getChildAt(i), com.qihoo360.mobilesafe.ui.common.checkbox.CommonCheckBox2.class).performClick();
            }
        }
        // The delete starts through the fragment's static presenter rather than the button, which
        // skips the confirm dialog.
        CleanWXDetailFragment.getPresenter().cleanOneKey();
        // The list shrinks to the one unticked item once the delete is done.
        waitFor(() -> CleanDetailPresenter.getTrashList() != null && CleanDetailPresenter.getTrashList().size() == 1);

        assertFalse(a.exists());
        assertTrue(b.exists());
        assertFalse(c.exists());
        assertEquals(b.getAbsolutePath(), CleanDetailPresenter.getTrashList().get(0).path);
    }

    /** The user leaves the detail page while its delete still runs; the late finish must not crash. */
    @Test
    public void leavingTheDetailWhileItDeletesDoesNotCrash() throws Exception {
        File a = write("../WeiXin/a.jpg", 100, DAY);
        File b = write("../WeiXin/b.jpg", 200, DAY);
        File c = write("../WeiXin/c.jpg", 400, DAY);
        openDetail();
        // Selects every item and starts the delete, then closes the screen before the delete ends.
        CleanWXDetailFragment.getPresenter().selectAll(true);
        CleanWXDetailFragment.getPresenter().cleanOneKey();
        ActivityController<?> detail = started.get(started.size() - 1);
        detail.pause().stop().destroy();
        // Waits until the background delete has removed all three files.
        waitFor(() -> !a.exists() && !b.exists() && !c.exists());
        // Gives late callbacks time to arrive after the destroy. The test passes if nothing
        // throws.
        Thread.sleep(100);
        idle();
    }

    /** The intent as the system hands it to the screen it opens: parcelled, so no object is shared. */
    private static Intent delivered(Intent sent) {
        android.os.Parcel p = android.os.Parcel.obtain();
        sent.writeToParcel(p, 0);
        // Rewinds the parcel before reading, because writing leaves the position at the end.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        // Returns the parcel to its pool once the copy has been read.
        p.recycle();
        return copy;
    }

    @Test
    public void partialCameraDeleteKeepsTheCameraRowWithWhatIsLeft() throws Exception {
        File a = write("../WeiXin/a.jpg", 100, DAY);
        File c = write("../WeiXin/c.jpg", 400, DAY);
        DeepCleanWxActivity deep = start(DeepCleanWxActivity.class, null);
        final RecyclerView rows = deep.findViewById(R.id.rv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getAdapter().getItemViewType(0) != 0);
        layout(rows);
        rows.getChildAt(0).findViewById(R.id.ll_top_area).performClick();
        // The detail screen gets a parcelled copy of the intent, so it shares no objects with the
        // deep screen.
        CleanDetailActivity detail = start(CleanDetailActivity.class, delivered(shadowOf(app).getNextStartedActivity()));
        waitFor(() -> CleanDetailPresenter.getTrashList() != null && CleanDetailPresenter.getTrashList().size() == 2);

        // the detail screen deletes c
        RecyclerView list = detail.findViewById(R.id.fragment_detail_list_view);
        layout(list);
        // Finds the row index of c, since the list order is not fixed.
        int at = CleanDetailPresenter.getTrashList().get(0).path.equals(c.getAbsolutePath()) ? 0 : 1;
        find(list.getChildAt(at), com.qihoo360.mobilesafe.ui.common.checkbox.CommonCheckBox2.class).performClick();
        com.qihoo360.mobilesafe.ui.common.btn.CommonBtnA3 btn = detail.findViewById(R.id.fragment_detail_btn_clean);
        // The first child of the composite button is its clickable part.
        btn.getChildAt(0).performClick();
        clickPopupButton(R.id.btn_dlg_ok);
        // its delete button follows the selection: nothing is ticked now
        assertEquals(detail.getString(R.string.label_btn_delete), btn.getButtonText());
        assertFalse(btn.getChildAt(0).isEnabled());
        waitFor(() -> CleanDetailPresenter.getTrashList().size() == 1);
        assertFalse(c.exists());
        layout(list);
        // Ticking the remaining file a brings back the label with its 100 bytes.
        find(list.getChildAt(0), com.qihoo360.mobilesafe.ui.common.checkbox.CommonCheckBox2.class).performClick();
        assertEquals(String.format(detail.getString(R.string.label_btn_delete_with_size), WifiFormatUtils.formatTrashSize(100)),
                btn.getButtonText());

        // the deep screen keeps the camera row, offering what is left
        assertTrue(a.exists());
        layout(rows);
        // The camera row stays on the deep screen and offers the 100 bytes that are left.
        assertEquals(1, rows.getAdapter().getItemCount());
        TextView op = rows.getChildAt(0).findViewById(R.id.tv_op);
        assertEquals(String.format(deep.getString(R.string.label_one_key_clean_release), WifiFormatUtils.formatTrashSize(100)),
                op.getText().toString());
    }

    @Test
    public void imageViewerPagesAndTogglesSelection() throws Exception {
        write("../WeiXin/a.jpg", 100, DAY);
        write("../WeiXin/b.jpg", 200, DAY);
        write("../WeiXin/c.jpg", 400, DAY);
        CleanDetailActivity detail = openDetail();

        // The viewer opens on the detail screen's items. The 1 is the starting position, as the
        // "2/3" check below shows.
        Intent intent = PageBigImageActivity.getIntent(detail, 1, 0, true);
        ActivityController<PageBigImageActivity> viewer = Robolectric.buildActivity(PageBigImageActivity.class, intent).setup();
        started.add(viewer);
        TextView indicator = viewer.get().findViewById(R.id.vp_images_indicator_text);
        // The indicator is one-based: position 1 of three items reads "2/3".
        assertEquals("2/3", indicator.getText().toString());

        // Ticks the item shown at position 1, which is the second item of the presenter's list.
        viewer.get().findViewById(R.id.iv_img_check).performClick();
        long size = CleanDetailPresenter.getTrashList().get(1).size;
        assertTrue(CleanDetailPresenter.getTrashList().get(1).isChecked);
        // the detail screen's delete button follows the selection made in the viewer
        com.qihoo360.mobilesafe.ui.common.btn.CommonBtnA3 btn = detail.findViewById(R.id.fragment_detail_btn_clean);
        // The detail screen's button label carries that item's size, so the tick made in the
        // viewer reached the shared list.
        assertEquals(String.format(detail.getString(R.string.label_btn_delete_with_size),
                WifiFormatUtils.formatTrashSize(size)), btn.getButtonText());

        ((android.support.v4.view.ViewPager) viewer.get().findViewById(R.id.vp_images)).setCurrentItem(2);
        // Moving to position 2 updates the indicator to "3/3".
        assertEquals("3/3", indicator.getText().toString());
        viewer.get().finish();
        // The viewer reports RESULT_OK when it finishes.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(viewer.get()).getResultCode());
    }

    @Test
    public void imageViewerTickFromTheChatPicturesPageReachesThePage() throws Exception {
        write("image2/ab/p1.jpg", 100, DAY);
        write("image2/ab/p2.jpg", 200, DAY);
        // the picture slot of the deep screen's chat-media row
        DeepWxFmActivity page = start(DeepWxFmActivity.class, openFromDeepScreen(R.id.ll_fm_1));
        waitFor(() -> com.nortaria.sjgj.clean.deep.presenter.CleanPicPresenter.getTrashList() != null
                && com.nortaria.sjgj.clean.deep.presenter.CleanPicPresenter.getTrashList().size() == 2);
        RecyclerView list = page.findViewById(R.id.fragment_detail_list_view);
        layout(list);
        ((com.qihoo360.mobilesafe.ui.common.row.CommonImageIcon) find(list.getChildAt(1),
                com.qihoo360.mobilesafe.ui.common.row.CommonImageIcon.class)).performClick();
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        ActivityController<PageBigImageActivity> viewer = Robolectric.buildActivity(PageBigImageActivity.class, intent).setup();
        started.add(viewer);

        viewer.get().findViewById(R.id.iv_img_check).performClick();
        long size = com.nortaria.sjgj.clean.deep.presenter.CleanPicPresenter.getTrashList().get(1).size;
        com.qihoo360.mobilesafe.ui.common.btn.CommonBtnA3 btn = page.findViewById(R.id.fragment_detail_btn_clean);
        assertEquals(String.format(page.getString(R.string.label_btn_delete_with_size), WifiFormatUtils.formatTrashSize(size)),
                btn.getButtonText());
        // The tick made in the viewer enables the page's delete button and puts the item's size in
        // its label.
        assertTrue(btn.getChildAt(0).isEnabled());
    }

    @Test
    public void deepCleanListsCategoriesWithSizesAndDeletesOne() throws Exception {
        File moment = write("sns/m1", 2048, DAY);
        write("emoji/e1", 512, DAY);
        write("image2/p.jpg", 1000, DAY);
        write("voice2/v.amr", 300, DAY);
        write("../WeiXin/cam.jpg", 4000, DAY);

        DeepCleanWxActivity activity = start(DeepCleanWxActivity.class, null);
        final RecyclerView list = activity.findViewById(R.id.rv_list);
        // rows: Moments (1), camera (11), chat media (6, 10) and the deep row (4)
        waitFor(() -> list.getAdapter().getItemCount() == 4
                && list.getAdapter().getItemViewType(0) != 0);
        TextView number = activity.findViewById(R.id.common_top_b1_size_number);
        // The header total is 2048 + 512 + 1000 + 300 + 4000 = 7860 bytes. Element 0 of the
        // formatted pair is the number shown.
        String[] total = WifiFormatUtils.getFormatSizeSource(2048 + 512 + 1000 + 300 + 4000);
        assertEquals(total[0], number.getText().toString());

        layout(list);
        TextView momentRow = list.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals(activity.getString(R.string.label_title_dc_wx_circle), momentRow.getText().toString());
        list.getChildAt(0).findViewById(R.id.tv_op).performClick();
        // Confirms the row's clean through the dialog's btn_dlg_pt button.
        clickPopupButton(R.id.btn_dlg_pt);
        // Removing the Moments row leaves three rows.
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        assertFalse(moment.exists());
        // What is left is 7860 − 2048 = 5812 bytes, which is both the header number and the stored
        // value.
        String[] left = WifiFormatUtils.getFormatSizeSource(512 + 1000 + 300 + 4000);
        assertEquals(left[0], number.getText().toString());
        // The stored size is read with a default of -1, so an unset key fails the check.
        assertEquals(512 + 1000 + 300 + 4000, com.nortaria.sjgj.base.util.BaseSPUtils.getLong(app, com.nortaria.sjgj.base.util.BaseSPUtils.KEY_DC_WX_CLEAN_SIZE, -1));
    }

    @Test
    public void chatMediaManagerFiltersByDateAndDeletesSelection() throws Exception {
        File old = write("voice2/a/old.amr", 700, 40 * DAY);
        File recent = write("voice2/a/new.amr", 300, DAY);
        // the voice slot of the deep screen's chat-media row
        Intent intent = openFromDeepScreen(R.id.ll_fm_2);
        assertEquals(DeepWxFmActivity.class.getName(), intent.getComponent().getClassName());
        DeepWxFmActivity activity = start(DeepWxFmActivity.class, intent);
        waitFor(() -> CleanAudioPresenter.getTrashList() != null && CleanAudioPresenter.getTrashList().size() == 2);
        // a row's name, size and tick stand apart
        RecyclerView list = activity.findViewById(R.id.fragment_detail_list_view);
        layout(list);
        View row = list.getChildAt(0);
        // The title, size and tick must not overlap: each one ends left of where the next begins.
        assertTrue(row.findViewById(R.id.tv_title).getRight() < row.findViewById(R.id.tv_total_size).getLeft());
        assertTrue(row.findViewById(R.id.tv_total_size).getRight() < row.findViewById(R.id.iv_check).getLeft());

        // "one month ago" keeps only the old voice note
        DeepWxAudioFragment.getPresenter().updateOrderDateType(2);
        assertEquals(1, CleanAudioPresenter.getTrashList().size());
        assertEquals(old.getAbsolutePath(), CleanAudioPresenter.getTrashList().get(0).path);

        com.qihoo360.mobilesafe.ui.common.btn.CommonBtnA3 btn = activity.findViewById(R.id.fragment_detail_btn_clean);
        // cb_switch on the composite button selects everything left in the list, here the old
        // note.
        btn.findViewById(R.id.cb_switch).performClick();
        btn.getChildAt(0).performClick();
        clickPopupButton(R.id.btn_dlg_ok);
        // The list empties once the confirmed delete has finished.
        waitFor(() -> CleanAudioPresenter.getTrashList().isEmpty());

        assertFalse(old.exists());
        // The 1-day note was filtered out of the list, so it is never deleted.
        assertTrue(recent.exists());
    }

    @Test
    public void deepCleanListReportsFreedSizeToDeepScreen() throws Exception {
        File cache = write("cache/c1", 256, DAY);
        File emoji = write("emoji/e1", 512, DAY);
        DeepCleanWxActivity deep = start(DeepCleanWxActivity.class, null);
        final RecyclerView rows = deep.findViewById(R.id.rv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getAdapter().getItemViewType(0) != 0);
        layout(rows);
        // The deep row's op button opens DeepCleanWxDcActivity.
        rows.getChildAt(0).findViewById(R.id.tv_op).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DeepCleanWxDcActivity.class.getName(), intent.getComponent().getClassName());
        DeepCleanWxDcActivity dc = start(DeepCleanWxDcActivity.class, intent);

        // the list holds cache (id 2) then emoji (id 4); tick emoji and clean
        android.widget.ExpandableListView list = dc.findViewById(R.id.elv_wx_dc_list);
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The first group holds two children, cache first and emoji second.
        assertEquals(2, adapter.getChildrenCount(0));
        // Ticks child 1, the emoji file, and the clean button then finishes the screen.
        adapter.getChildView(0, 1, true, null, list).findViewById(R.id.iv_check).performClick();
        dc.findViewById(R.id.btn_wx_dc_clean).performClick();
        waitFor(dc::isFinishing);

        assertFalse(emoji.exists());
        assertTrue(cache.exists());
        // the deep screen's row now offers what is left
        layout(rows);
        TextView summary = rows.getChildAt(0).findViewById(R.id.tv_summary);
        // The deep screen's summary shows the 256 bytes of cache that are left.
        assertEquals(String.format(deep.getString(R.string.label_msg_release_space), WifiFormatUtils.formatTrashSize(256)),
                summary.getText().toString());
    }
}
