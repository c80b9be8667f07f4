package com.nortaria.sjgj.traffic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.qihoo.nettraffic.prefs2.PrefStore;
import com.qihoo360.nettraffic.adjust3.requestcode.CloudAdjustSettings;
import com.qihoo360.nettraffic.adjust3.requestcode.CodeQueryResult;
import com.qihoo360.nettraffic.manager.AdjustManager;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.traffic.QueryCodeServer;
import server.traffic.SmsParseServer;

@RunWith(RobolectricTestRunner.class)
public class TrafficSdkScratchTest {
    @Test
    public void flow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new AdjustManager(app);
        QueryCodeServer qs = new QueryCodeServer(new File(getClass().getResource("/traffic/query_codes.txt").toURI()), "<des-key>");
        SmsParseServer ps = new SmsParseServer();
        PrefStore.getInstance().putString(CloudAdjustSettings.KEY_SERVER_HOST, qs.start());
        PrefStore.getInstance().putString(CloudAdjustSettings.KEY_SMS_PARSE_URL, ps.start());
        Bundle b = new Bundle();
        b.putString("card_imsi_extra", "460001234567890");
        b.putString("card_iccid_extra", "89860011000000000001");
        b.putString("card_imei_extra", "351234567890123");
        AtomicReference<CodeQueryResult> ref = new AtomicReference<>();
        AdjustManager.getSmsQueryCode(app, b, r -> ref.set(r));
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("CODE " + ref.get().mRetCode + " " + ref.get().mQueryResult);
        Bundle s = new Bundle();
        s.putString("sms_body_extra", "尊敬的客户，本月套餐总流量2GB，已用流量512.00MB，剩余流量1.5GB；话费余额35.20元。");
        s.putString("sms_number_extra", "10086");
        s.putString("card_imsi_extra", "460001234567890");
        AtomicReference<String> res = new AtomicReference<>();
        AdjustManager.smsAnalysis(app, s, (code, result) -> res.set(code + " " + result));
        end = System.currentTimeMillis() + 10000;
        while (res.get() == null && System.currentTimeMillis() < end) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("PARSE " + res.get());
        qs.stop(); ps.stop();
    }
}
