package com.nortaria.sjgj.appmanagement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.BaseSPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class AppManagerJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private void install(Application app, String pkg, String label, long apkSize) throws Exception {
        File apk = tmp.newFile(pkg + ".apk");
        try (RandomAccessFile f = new RandomAccessFile(apk, "rw")) {
            f.setLength(apkSize);
        }
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionName = "1.0";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        pi.applicationInfo.sourceDir = apk.getPath();
        pi.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    @Test
    public void appManagerListsAppsBySizeAndUninstallsTheSelected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.small", "Small", 1000);
        install(app, "com.example.big", "Big", 5000);
        // the accessibility prompt was just shown: not due again
        BaseSPUtils.updateShowAccDlgDate(app);

        AMUninstallActivity activity = Robolectric.buildActivity(AMUninstallActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.expandablelist);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int i = 0; i < 100 && (adapter.getGroupCount() == 0 || adapter.getChildrenCount(0) < 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, adapter.getChildrenCount(0));
        TextView first = adapter.getChildView(0, 0, false, null, list).findViewById(R.id.tv_title);
        assertEquals("Big", first.getText().toString());

        adapter.getChildView(0, 0, false, null, list).performClick();
        adapter.getChildView(0, 1, false, null, list).performClick();
        activity.findViewById(R.id.btn_op).performClick();

        Intent one = shadowOf(activity).getNextStartedActivity();
        Intent two = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, one.getAction());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("package:com.example.big", "package:com.example.small")),
                new java.util.HashSet<>(java.util.Arrays.asList(one.getDataString(), two.getDataString())));
    }
}
