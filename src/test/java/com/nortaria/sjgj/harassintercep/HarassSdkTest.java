package com.nortaria.sjgj.harassintercep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.qihoo.blockdroid.sdk.BlockCallSdkResult;
import com.qihoo.blockdroid.sdk.QHSDKContext;
import com.qihoo.blockdroid.sdk.i.ICallApp;
import com.qihoo.blockdroid.sdk.i.NumberInfo;
import com.qihoo.blockdroid.sdk.i.SimId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import alnezo.BlackNumberList;

/** The block SDK over its local engine, provider tables and native number table. */
@RunWith(RobolectricTestRunner.class)
public class HarassSdkTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.application;
        HarassTestSupport.setUp(app);
    }

    private static NumberInfo number(String number) {
        NumberInfo info = new NumberInfo();
        info.number = number;
        info.simId = SimId.SIM_1;
        return info;
    }

    @Test
    public void blacklistedCallIsBlockedUnlessWhitelisted() throws Exception {
        ICallApp app = QHSDKContext.getCallApp();
        app.getBlacklistImpl().insert(Collections.singletonList(number("13800138000")));
        assertEquals(1, app.query("138 0013 8000", SimId.SIM_1, ICallApp.CallType.PHONE_IN).blockValue);
        assertEquals(0, app.query("13900139000", SimId.SIM_1, ICallApp.CallType.PHONE_IN).blockValue);

        app.getWhitelistImpl().insert(Collections.singletonList(number("13800138000")));
        assertEquals(0, app.query("13800138000", SimId.SIM_1, ICallApp.CallType.PHONE_IN).blockValue);
        assertEquals(1, app.getWhitelistImpl().query().size());
        assertEquals(1, app.getBlacklistImpl().query().size());
    }

    @Test
    public void numberInTableHasLocationAndMark() throws Exception {
        BlockCallSdkResult result = QHSDKContext.getCallApp()
                .query("02150001234", SimId.SIM_1, ICallApp.CallType.PHONE_IN);
        assertEquals("Shanghai", result.city);
        assertEquals("Telecom", result.provider);
        assertEquals("Quick Loans", result.tradeName);
        assertEquals("Ad", result.markInfos.get(0).markType);
        assertEquals(57, result.markInfos.get(0).markCount);
    }

    @Test
    public void markIsStoredAndRemoved() throws Exception {
        ICallApp app = QHSDKContext.getCallApp();
        app.getMarkNumberList().mark("13700137000", new String[]{"Express"});
        assertEquals(Collections.singletonList("Express"), app.getMarkNumberList().getMarkTypeByNum("+86 137 0013 7000"));
        BlockCallSdkResult result = app.query("13700137000", SimId.SIM_1, ICallApp.CallType.PHONE_IN);
        assertEquals("Express", result.markInfos.get(0).markType);

        app.getMarkNumberList().removeMark("13700137000", "Express");
        assertTrue(app.getMarkNumberList().getMarkTypeByNum("13700137000").isEmpty());
    }

    @Test
    public void callerSignedOtherwiseIsRefused() {
        int other = 54321;
        shadowOf(app.getPackageManager()).setPackagesForUid(other, "com.example.other");
        PackageInfo foreign = new PackageInfo();
        foreign.packageName = "com.example.other";
        foreign.signatures = new Signature[]{new Signature("0102")};
        shadowOf(app.getPackageManager()).installPackage(foreign);
        org.robolectric.shadows.ShadowBinder.setCallingUid(other);
        try {
            BlackNumberList.getSim1Instance().query();
            app.getContentResolver().query(android.net.Uri.parse("content://" + BlackNumberList.AUTHORITY + "/blacklistsdk"),
                    null, null, null, null);
            fail("foreign caller was let in");
        } catch (SecurityException expected) {
        } finally {
            org.robolectric.shadows.ShadowBinder.reset();
        }
    }
}
