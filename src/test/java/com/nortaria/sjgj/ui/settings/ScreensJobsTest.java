package com.nortaria.sjgj.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.gui.BrowserActivity;
import com.nortaria.sjgj.model.PushMessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {

    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static PushMessageInfo message(int id, int type, String title, String link) {
        PushMessageInfo info = new PushMessageInfo();
        info.id = id;
        info.type = type;
        info.title = title;
        info.body = "body " + id;
        info.date = 1700000000000L + id;
        info.link = link;
        return info;
    }

    @Test
    public void messageCentreListsStoredMessagesAndOpensALink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonDBManager db = CommonDBManager.getInstance(app);
        // the database outlives one test: start and end with no messages
        db.getDbUtils().delete(PushMessageInfo.class);
        try {
            showAndOpen(db);
        } finally {
            db.getDbUtils().delete(PushMessageInfo.class);
        }
    }

    private void showAndOpen(CommonDBManager db) throws Exception {
        db.saveOrUpdate(message(1, 1002, "Scan reminder", null));
        db.saveOrUpdate(message(2, 1001, "Offer", "http://127.0.0.1/offer"));

        final PushMessageActivity activity = Robolectric.buildActivity(PushMessageActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.time_line_recycler);
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        // newest first: the link message heads the list
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/offer", next.getDataString());
        List<PushMessageInfo> stored = db.loadMsgList();
        assertTrue(stored.get(0).read);

        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, next).setup().get();
        assertEquals("http://127.0.0.1/offer", shadowOf(findWebView(browser)).getLastLoadedUrl());
    }

    private static WebView findWebView(android.app.Activity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }
}
