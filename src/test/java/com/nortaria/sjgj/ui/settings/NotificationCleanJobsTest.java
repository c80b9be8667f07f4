/*
 * Tests the notification clean list, which shows the notifications stored in BaseApplication's
 * shared map, keyed by package. The list has one header row per app followed by that app's
 * notifications, and its remove-all button empties the map and closes the screen. A header for an
 * app that is not installed falls back to the package name. The map is static and outlives a test,
 * so the second test clears it in finally.
 */
package com.nortaria.sjgj.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.BaseApplication;
import com.nortaria.sjgj.model.NotifyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanJobsTest {

    /**
     * Builds a record with a fixed date, whose content is the title plus " text".
     */
    private static NotifyInfo notify(String pkg, String title) {
        NotifyInfo info = new NotifyInfo();
        info.pkgName = pkg;
        info.title = title;
        info.content = title + " text";
        info.date = 1700000000000L;
        return info;
    }

    @Test
    public void listShowsRecordedNotificationsByAppAndClearsThem() {
        List<NotifyInfo> shop = new ArrayList<>();
        shop.add(notify("com.example.shop", "Sale"));
        shop.add(notify("com.example.shop", "Coupon"));
        List<NotifyInfo> news = new ArrayList<>();
        news.add(notify("com.example.news", "Headline"));
        BaseApplication.getNotifyList().put("com.example.shop", shop);
        BaseApplication.getNotifyList().put("com.example.news", news);

        // created only: onStart asks WallpaperManager, which this Robolectric cannot shadow on SDK 35
        NotificationCleanListActivity activity = Robolectric.buildActivity(NotificationCleanListActivity.class).create().get();
        // Two shop rows, one news row and one header for each of the two apps make 5 items.
        RecyclerView list = activity.findViewById(R.id.rv_notify_list);
        // one header a app, then its notifications
        assertEquals(5, list.getAdapter().getItemCount());
        // View type 1 is a header; rows 0 and 3 being headers needs the two-notification app
        // first: header, two rows, then the second header.
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertEquals(1, list.getAdapter().getItemViewType(3));

        activity.findViewById(R.id.iv_remove_all).performClick();
        // The idle runs anything the click posted before the map and finish state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BaseApplication.getNotifyList().isEmpty());
        assertTrue(activity.isFinishing());
    }

    /** A notification of an app uninstalled since: its header shows the package name. */
    @Test
    public void headerOfAnUninstalledAppShowsItsPackageName() {
        List<NotifyInfo> gone = new ArrayList<>();
        gone.add(notify("com.example.gone", "Bye"));
        // No package is installed under this name, so the header has no app label to show.
        BaseApplication.getNotifyList().put("com.example.gone", gone);
        try {
            NotificationCleanListActivity activity = Robolectric.buildActivity(NotificationCleanListActivity.class).create().get();
            RecyclerView list = activity.findViewById(R.id.rv_notify_list);
            // The header holder is created and bound by hand because the activity is only created
            // and its list may never lay out.
            RecyclerView.ViewHolder header = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
            list.getAdapter().bindViewHolder(header, 0);
            assertEquals("com.example.gone", ((TextView) header.itemView.findViewById(R.id.tv_title)).getText().toString());
        } finally {
            // The map is cleared even if an assertion fails, so later tests start empty.
            BaseApplication.removeNotifyList();
        }
    }
}
