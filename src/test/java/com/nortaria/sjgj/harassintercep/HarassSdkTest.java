/*
 * Checks that the block SDK's provider refuses a caller whose package carries a signature unlike
 * the app's, after HarassTestSupport has put the SDK into its licensed state.
 */
package com.nortaria.sjgj.harassintercep;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alnezo.BlackNumberList;

/** The block SDK's provider tables admit only callers signed like the app. */
@RunWith(RobolectricTestRunner.class)
public class HarassSdkTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.application;
        // Runs before each test because the provider registration and the app's own signature are
        // both set up there.
        HarassTestSupport.setUp(app);
    }

    @Test
    public void callerSignedOtherwiseIsRefused() {
        int other = 54321;
        shadowOf(app.getPackageManager()).setPackagesForUid(other, "com.example.other");
        PackageInfo foreign = new PackageInfo();
        foreign.packageName = "com.example.other";
        foreign.signatures = new Signature[]{new Signature("0102")};
        shadowOf(app.getPackageManager()).installPackage(foreign);
        // From here Binder reports the foreign uid as the caller, so the provider sees the other
        // package and its signature.
        org.robolectric.shadows.ShadowBinder.setCallingUid(other);
        try {
            // Either call may throw, and the test passes on the first SecurityException; it fails
            // only if both calls return.
            BlackNumberList.getSim1Instance().query();
            app.getContentResolver().query(android.net.Uri.parse("content://" + BlackNumberList.AUTHORITY + "/blacklistsdk"),
                    null, null, null, null);
            fail("foreign caller was let in");
        } catch (SecurityException expected) {
        } finally {
            // Puts the calling uid back so that later tests are not seen as the foreign caller.
            org.robolectric.shadows.ShadowBinder.reset();
        }
    }
}
