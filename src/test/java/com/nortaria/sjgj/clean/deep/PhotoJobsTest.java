/*
 * Robolectric tests for the similar-photo and photo-compression features and the screens built on
 * them. The photo helper writes synthetic gray JPEGs whose content decides which ones group as
 * similar and how far they compress. Compression tests bind the service directly, call the
 * interface from PritaNia, and wait on a recorder's done flag while pumping the main looper; they
 * then check sizes, kept EXIF, the compressed mark and media-store rows. Screen tests build
 * activities by hand from the Intents that clicks start, wait for the scan, and check tile titles,
 * selection counts and deletion.
 */
package com.nortaria.sjgj.clean.deep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.qihoo360.mobilesafe.ui.common.layout.CommonBottomBar1;
import com.qihoo360.mobilesafe.ui.common.row.CommonChildItemView;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import android.content.ComponentName;
import android.content.Context;
import android.media.ExifInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.nortaria.sjgj.clean.deep.helper.DeepCleanPicturesHelper;
import com.qihoo.cleandroid.sdk.PritaNia;
import com.qihoo.cleandroid.sdk.i.IPhotoCompress;
import com.qihoo.cleandroid.sdk.i.IPhotoCompressBase;
import com.qihoo.cleandroid.sdk.photocompress.service.PhotoCompressService;
import com.qihoo.cleandroid.sdk.pritania.entry.ImageInfo;
import com.qihoo.cleandroid.sdk.i.IPhotoSimilar;
import com.qihoo.cleandroid.sdk.pritania.entry.PhotoSimilarCategory;
import com.qihoo.cleandroid.sdk.pritania.entry.PhotoSimilarItemInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.apache.sanselan.Sanselan;
import org.apache.sanselan.formats.jpeg.JpegImageMetadata;
import org.apache.sanselan.formats.tiff.TiffField;
import org.apache.sanselan.formats.tiff.constants.ExifTagConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import media.MediaStoreProvider;
import pritania.sdk.ExifWriter;

/**
 * Photo tools: similar photos (native scan stand-in over real images), compression, the photo
 * screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {

    @Before
    public void setUp() {
        PritaNia.sLicensed = true; // the state the SDK's passed licence check leaves
    }

    /** A textured photo; rising = gradient to the right, else to the left; noise varies pixels. */
    static File photo(File dir, String name, boolean rising, int noise, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Seeding with the name's hash makes each file's noise repeat from run to run, while
        // different names get different noise.
        Random r = new Random(name.hashCode());
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Rising runs from 50 at the left toward 200 at the right, plus 30 on alternate
                // ten-row bands; the other way runs from 200 down toward 50, plus 30 on alternate
                // ten-column bands. Example with w=160 at x=80, y=15: rising gives 50+75+30=155,
                // the other gives 200-75+0=125.
                int g = rising ? 50 + x * 150 / w + ((y / 10) % 2) * 30 : 200 - x * 150 / w + ((x / 10) % 2) * 30;
                // Adds 0 to noise-1 to the pixel and clamps to 0..255; with noise 0 the random
                // call is skipped, so the picture stays smooth.
                g = Math.max(0, Math.min(255, g + (noise > 0 ? r.nextInt(noise) : 0)));
                b.setPixel(x, y, Color.rgb(g, g, g));
            }
        }
        // Creates missing parent folders first, since FileOutputStream does not create them.
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The 1600×1200 tests rely on this quality-95 output exceeding 512000 bytes, which
            // they assert.
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f;
    }

    static void waitFor(boolean[] done) throws InterruptedException {
        // Polls up to 600 times with 20 ms sleeps, about 12 seconds, running queued main-looper
        // tasks each round so callbacks posted there can set done[0]. A timeout returns quietly
        // and leaves the caller's assertions to fail; the final idle runs tasks posted after the
        // flag was set.
        for (int i = 0; i < 600 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Binds PhotoCompressServiceConnector to the compress service at once (the connector polls
     * with SystemClock.sleep, which Robolectric does not really sleep).
     */
    static void bindCompressService(Context ctx) {
        // Registers the binder of a real service instance under the compress service's component
        // name so bindService finds it; the next call makes onServiceConnected run inside
        // bindService instead of later.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(ctx, PhotoCompressService.class),
                Robolectric.setupService(PhotoCompressService.class).onBind(null));
        shadowOf(RuntimeEnvironment.getApplication()).setBindServiceCallsOnServiceConnectedDirectly(true);
    }

    /** What a compress run ends with: its result, or its error. */
    static class CompressRecorder implements IPhotoCompressBase.CompressCallback<ImageInfo> {
        /**
         * A one-element array lets waitFor watch the flag by reference; both completion callbacks
         * append to out before setting it.
         */
        final boolean[] done = {false};
        final List<Object> out = new ArrayList<>();

        @Override
        public void onProgress(int index, IPhotoCompressBase.ProgressResultInfo result) {
        }

        @Override
        public void onComplete(IPhotoCompressBase.CompleteResultInfo<ImageInfo> result) {
            out.add(result);
            done[0] = true;
        }

        @Override
        public void onError(Exception e, int state) {
            // Errors are stored as "error <state>: <exception>", which tests match by prefix.
            out.add("error " + state + ": " + e);
            done[0] = true;
        }

        IPhotoCompressBase.CompleteResultInfo<ImageInfo> result() throws InterruptedException {
            waitFor(done);
            // Fails with the recorded outcomes as message when the first entry is an error string
            // rather than a result; an empty list throws from out.get(0) instead.
            assertTrue(String.valueOf(out), out.get(0) instanceof IPhotoCompressBase.CompleteResultInfo);
            return (IPhotoCompressBase.CompleteResultInfo<ImageInfo>) out.get(0);
        }
    }

    @Test
    public void compressPreviewShrinksLargeJpegKeepingExifAndMark() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        bindCompressService(ctx);
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Big");
        File big = photo(dcim, "big.jpg", true, 60, 800, 600);
        ExifInterface exif = new ExifInterface(big.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "TestCam");
        exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "2020:01:02 03:04:05");
        exif.saveAttributes();

        IPhotoCompress compress = (IPhotoCompress) PritaNia.getInstance(ctx).queryInterface(IPhotoCompress.class);
        CompressRecorder recorder = new CompressRecorder();
        try {
            compress.showCompressedPreview(recorder, big.getAbsolutePath(), 30);
            // The list holds the original first and the preview second, as the indexes below
            // assume.
            List<ImageInfo> out = recorder.result().mList;

            assertEquals(String.valueOf(out), 2, out.size());
            ImageInfo original = out.get(0);
            ImageInfo preview = out.get(1);
            // The preview must have a positive size under half of the original's size.
            assertTrue(preview.mSize > 0 && preview.mSize < original.mSize / 2);
            ExifInterface kept = new ExifInterface(preview.mPath);
            assertEquals("TestCam", kept.getAttribute(ExifInterface.TAG_MAKE));
            // The preview carries a user comment starting "NID:SIZE:", and isCompressed accepts it
            // while rejecting the untouched original.
            assertTrue(kept.getAttribute(ExifInterface.TAG_USER_COMMENT).startsWith("NID:SIZE:"));
            assertTrue(compress.isCompressed(preview.mPath));
            assertFalse(compress.isCompressed(big.getAbsolutePath()));
        } finally {
            // destroy sits in finally so the compress interface is released even when an assertion
            // fails.
            compress.destroy("PritaNia");
        }
    }

    /** A photo without EXIF still gets its mark in the preview; marking the preview again leaves one comment. */
    @Test
    public void previewOfPhotoWithoutExifCarriesOneMark() throws Throwable {
        Context ctx = RuntimeEnvironment.getApplication();
        bindCompressService(ctx);
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Plain");
        File plain = photo(dcim, "plain.jpg", true, 60, 800, 600);

        IPhotoCompress compress = (IPhotoCompress) PritaNia.getInstance(ctx).queryInterface(IPhotoCompress.class);
        CompressRecorder recorder = new CompressRecorder();
        try {
            compress.showCompressedPreview(recorder, plain.getAbsolutePath(), 30);
            List<ImageInfo> out = recorder.result().mList;

            assertEquals(String.valueOf(out), 2, out.size());
            File preview = new File(out.get(1).mPath);
            assertTrue(compress.isCompressed(preview.getPath()));
            // Writes the marker onto the preview a second time; the loop below reads the raw EXIF
            // with Sanselan and must find exactly one user-comment field, with the new value.
            assertTrue(ExifWriter.writeMarker(plain, preview, "NID:SIZE:1M"));
            List<String> comments = new ArrayList<>();
            // Collects the value of every field whose tag is the user comment, trimmed.
            for (Object f : ((JpegImageMetadata) Sanselan.getMetadata(preview)).getExif().getAllFields()) {
                if (((TiffField) f).tag == ExifTagConstants.EXIF_TAG_USER_COMMENT.tag) {
                    comments.add(String.valueOf(((TiffField) f).getValue()).trim());
                }
            }
            assertEquals(Collections.singletonList("NID:SIZE:1M"), comments);
        } finally {
            compress.destroy("PritaNia");
        }
    }

    @Test
    public void compressionShrinksLargeJpegKeepsExifMarkAndRecordsHistory() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Registers a media-store provider under its authority so the compression's media updates
        // and the mediaRows queries have somewhere to go.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        bindCompressService(ctx);
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File big = photo(dcim, "large.jpg", true, 60, 1000, 750);
        ExifInterface exif = new ExifInterface(big.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "TestCam");
        exif.saveAttributes();
        // Taken before compression, because the original is deleted and freed space is checked
        // against it.
        long oldSize = big.length();

        IPhotoCompress compress = (IPhotoCompress) PritaNia.getInstance(ctx).queryInterface(IPhotoCompress.class);
        CompressRecorder recorder = new CompressRecorder();
        try {
            compress.compress(recorder, big.getAbsolutePath(), true);
            IPhotoCompressBase.CompleteResultInfo<ImageInfo> result = recorder.result();
            assertEquals(1, result.mCompressedSuccessCount);
            // The copy is expected beside the original with "_comps" before the extension, and the
            // original must be gone.
            File compressed = new File(dcim, "large_comps.jpg");
            assertFalse(big.exists());
            // Freed space must equal the exact difference; for example 300000 bytes before and
            // 120000 after gives 180000.
            assertEquals(oldSize - compressed.length(), result.mFreedSpaceSizes);
            assertTrue(compressed.length() < oldSize / 2);
            ExifInterface kept = new ExifInterface(compressed.getAbsolutePath());
            assertEquals("TestCam", kept.getAttribute(ExifInterface.TAG_MAKE));
            assertTrue(compress.isCompressed(compressed.getAbsolutePath()));
            // history: the freed bytes, and the media store holds the compressed copy, not the original
            assertEquals(result.mFreedSpaceSizes, compress.getCompressHistoryInfo().mFreedSpaceSizes);
            // The media store must hold one row for the compressed path and none for the removed
            // original.
            assertEquals(1, mediaRows(ctx, compressed));
            assertEquals(0, mediaRows(ctx, big));
        } finally {
            compress.destroy("PritaNia");
        }
    }

    @Test
    public void compressedCopyTooSmallKeepsItsRejectionMarkAndCode() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        bindCompressService(ctx);
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Small");
        File small = photo(dcim, "small.jpg", true, 60, 320, 240);

        IPhotoCompress compress = (IPhotoCompress) PritaNia.getInstance(ctx).queryInterface(IPhotoCompress.class);
        CompressRecorder recorder = new CompressRecorder();
        try {
            compress.compress(recorder, small.getAbsolutePath(), true);
            // waitFor is used instead of result(), because this run must end in onError.
            waitFor(recorder.done);
            // a copy under 50 KB is refused: code -3 and mark 360_4, not the out-of-memory ones
            assertEquals(1, recorder.out.size());
            assertTrue(String.valueOf(recorder.out), String.valueOf(recorder.out.get(0)).startsWith("error -3:"));
            // The original stays in place and carries the rejection mark in its user-comment tag.
            assertEquals("360_4", new ExifInterface(small.getAbsolutePath()).getAttribute(ExifInterface.TAG_USER_COMMENT));
        } finally {
            compress.destroy("PritaNia");
        }
    }

    static int mediaRows(Context ctx, File f) {
        // Counts image rows whose DATA column equals the file's path; try-with-resources closes
        // the cursor.
        try (Cursor c = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{f.getPath()}, null)) {
            return c.getCount();
        }
    }

    /** Photos screen: one tile a category; its list screen deletes the chosen copy and closes. */
    @Test
    public void picturesScreenListsCategoriesAndListScreenDeletesChosen() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // a and b share the rising pattern, b with light noise, while c runs the other way; b's
        // time is set one minute after a's.
        File a = photo(dcim, "a.jpg", true, 0, 160, 120);
        File b = photo(dcim, "b.jpg", true, 6, 160, 120);
        File c = photo(dcim, "c.jpg", false, 0, 160, 120);
        b.setLastModified(a.lastModified() + 60_000);
        DeepCleanPicturesHelper.getInstance(ctx).onDestroy();
        IPhotoSimilar similar = (IPhotoSimilar) PritaNia.getInstance(ctx).queryInterface(IPhotoSimilar.class);

        // as the deep-clean hub opens it (openDeepCleanPicturesActivity(hub, true, false))
        Intent open = new Intent(ctx, DeepCleanPicturesActivity.class);
        open.putExtra("extra_wx_scan_loaded", true);
        open.putExtra("extra_need_destroy", false);
        DeepCleanPicturesActivity pictures = Robolectric.buildActivity(DeepCleanPicturesActivity.class, open).setup().get();
        waitForScan(similar);
        RecyclerView tiles = pictures.findViewById(R.id.rv_list);
        // The RecyclerView has no children until it is measured and laid out, so a fixed 480×2000
        // box is applied before getChildAt.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 480, 2000);
        // Exactly one tile, whose title names the two similar photos.
        assertEquals(1, tiles.getAdapter().getItemCount());
        View tile = tiles.getChildAt(0);
        assertEquals("2张相似照片", ((TextView) tile.findViewById(R.id.tv_title)).getText().toString());

        tile.findViewById(R.id.tv_op).performClick();
        // getNextStartedActivity returns the Intent the tile click started; the list screen is
        // then built from it by hand.
        Intent next = shadowOf(pictures).getNextStartedActivity();
        assertEquals(DeepCleanPictureListActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<DeepCleanPictureListActivity> listScreen = Robolectric.buildActivity(DeepCleanPictureListActivity.class, next).setup();
        DeepCleanPictureListActivity list = listScreen.get();
        waitForScan(similar);
        // a photo opened on the detail screen, which is closed again
        ExpandableListView groups = list.findViewById(R.id.sticky_content);
        ((CommonChildItemView) groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups))
                .getChildCell(0).getImageView().performClick();
        Robolectric.buildActivity(DeepCleanPictureDetailActivity.class, shadowOf(list).getNextStartedActivity())
                .setup().pause().stop().destroy();
        // the best of the group is kept unticked, the other ticked
        String best = null;
        // In the first group of the MORE_SHOOTING category each item must be selected exactly when
        // it is not best; the best path is kept to check it survives deletion.
        for (PhotoSimilarItemInfo item : similar.getCategory(IPhotoSimilar.EnumPhotoSimilarType.MORE_SHOOTING).mGroupList.get(0).mItemList) {
            assertEquals(!item.isBest, item.isSelected);
            best = item.isBest ? item.imagePath : best;
        }
        CommonBottomBar1 bar = list.findViewById(R.id.picture_btn_del);
        assertTrue(bar.getButtonOK().isEnabled());
        bar.getButtonOK().performClick();
        // The confirm button lives in the dialog's content view; clicking it runs the deletion,
        // and idle runs work it posted to the main thread.
        list.deleteDialog.getContentView().findViewById(R.id.btn_dlg_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the photo not marked best went, the best and the different one stay; nothing is left to show
        assertEquals(1, (a.exists() ? 1 : 0) + (b.exists() ? 1 : 0));
        assertTrue(new File(best).exists());
        assertTrue(c.exists());
        assertEquals("已删除1张照片", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
        listScreen.pause().stop().destroy();
        DeepCleanPicturesHelper.getInstance(ctx).onDestroy();
        similar.destroy();
    }

    @Test
    public void listScreenSelectAllLinkSelectsThenUnselects() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File a = photo(dcim, "a.jpg", true, 0, 160, 120);
        File b = photo(dcim, "b.jpg", true, 6, 160, 120);
        b.setLastModified(a.lastModified() + 60_000);
        IPhotoSimilar similar = (IPhotoSimilar) PritaNia.getInstance(ctx).queryInterface(IPhotoSimilar.class);
        // as the photos screen opens it for its similar-photo tile
        Intent open = new Intent(ctx, DeepCleanPictureListActivity.class)
                .putExtra("show_type_list_view", IPhotoSimilar.EnumPhotoSimilarType.MORE_SHOOTING.getFlag());
        ActivityController<DeepCleanPictureListActivity> list = Robolectric.buildActivity(DeepCleanPictureListActivity.class, open).setup();
        waitForScan(similar);
        PhotoSimilarCategory category = similar.getCategory(IPhotoSimilar.EnumPhotoSimilarType.MORE_SHOOTING);
        // After the scan one of the two photos is preselected.
        assertEquals(1, category.selectedCount);
        View link = list.get().findViewById(R.id.sysclear_picture_smart_choose).findViewById(R.id.pictureSelected);

        // The first click selects both photos; the second, after the pause, clears all to 0.
        link.performClick();
        assertEquals(2, category.selectedCount);
        Thread.sleep(600); // not a double tap
        link.performClick();
        assertEquals(0, category.selectedCount);
        list.pause().stop().destroy();
        similar.destroy();
    }

    /** The compress tile of the photos screen, opened from the hub once the hub's scans are done. */
    @Test
    public void picturesScreenFromTheHubShowsTwoLargeJpegsToCompress() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        bindCompressService(ctx);
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File a = photo(dcim, "a.jpg", true, 30, 1600, 1200);
        File b = photo(dcim, "b.jpg", true, 36, 1600, 1200);
        b.setLastModified(a.lastModified() + 60_000);
        // Both files must exceed 512000 bytes for this test's premise; the message shows both
        // sizes on failure.
        assertTrue(a.length() + "/" + b.length(), a.length() > 512000 && b.length() > 512000);
        DeepCleanPicturesHelper.getInstance(ctx).onDestroy();

        ActivityController<DeepCleanActivity> hub = Robolectric.buildActivity(DeepCleanActivity.class).setup();
        final DeepCleanPicturesHelper helper = DeepCleanPicturesHelper.getInstance(ctx);
        // Polls up to 1500 rounds of 20 ms, about 30 seconds, until the helper has compress info
        // and at least one category.
        for (int i = 0; i < 1500 && (helper.getCompressInfos() == null || helper.getCategoties().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        RecyclerView entries = hub.get().findViewById(R.id.rv_list);
        entries.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        entries.layout(0, 0, 480, 2000);
        // Clicks the third hub entry; the Intent it starts builds the photos screen.
        entries.getChildAt(2).performClick();
        ActivityController<DeepCleanPicturesActivity> pictures = Robolectric.buildActivity(DeepCleanPicturesActivity.class,
                shadowOf(hub.get()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tiles = pictures.get().findViewById(R.id.rv_list);
        tiles.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 480, 2000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            titles.add(((TextView) tiles.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        // One of the visible tile titles must be the compress tile for the two photos.
        assertTrue(titles.toString(), titles.contains("2张照片可高保真压缩"));
        pictures.pause().stop().destroy();
        hub.pause().stop().destroy();
    }

    /** One large photo, no similar ones: the photos screen shows its compress tile, once. */
    @Test
    public void picturesScreenWithoutSimilarPhotosShowsTheCompressTileOnce() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        bindCompressService(ctx);
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        photo(dcim, "a.jpg", true, 30, 1600, 1200);
        DeepCleanPicturesHelper.getInstance(ctx).onDestroy();
        final DeepCleanPicturesHelper helper = DeepCleanPicturesHelper.getInstance(ctx);
        // Starts the scan directly on the helper instead of through the hub, then waits until
        // compress info exists.
        helper.startScan();
        for (int i = 0; i < 1500 && helper.getCompressInfos() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent open = new Intent(ctx, DeepCleanPicturesActivity.class);
        open.putExtra("extra_wx_scan_loaded", true);
        open.putExtra("extra_need_destroy", false);
        ActivityController<DeepCleanPicturesActivity> pictures = Robolectric.buildActivity(DeepCleanPicturesActivity.class, open).setup();
        waitForScan((IPhotoSimilar) PritaNia.getInstance(ctx).queryInterface(IPhotoSimilar.class));
        // Pausing and resuming runs the screen's resume path a second time; the count of one below
        // shows the compress tile is not added twice.
        pictures.pause().resume();
        RecyclerView tiles = pictures.get().findViewById(R.id.rv_list);
        assertEquals(View.VISIBLE, tiles.getVisibility());
        assertEquals(1, tiles.getAdapter().getItemCount());
        pictures.pause().stop().destroy();
        helper.onDestroy();
    }

    static void waitForScan(IPhotoSimilar similar) throws InterruptedException {
        // Waits while the scan runs, up to 600 rounds of 20 ms, without idling the looper inside
        // the loop; one idle afterwards runs what was posted to the main thread.
        for (int i = 0; i < 600 && similar.isScanning(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
