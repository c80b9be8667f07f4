/*
 * Checks that both keep-alive entry points, the job service's start and the boot broadcast, start
 * HubService.
 */
package com.nortaria.sjgj.keep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.nortaria.sjgj.keep.receiver.WakeFulReceiver;
import com.nortaria.sjgj.keep.service.JobSchedulerService;
import com.nortaria.sjgj.service.HubService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveJobsTest {

    @Test
    public void jobServiceAndBootReceiverStartHubService() {
        Application app = RuntimeEnvironment.getApplication();
        // Drops services started before the test, so each getNextStartedService call below sees
        // only this test's starts, in order.
        shadowOf(app).clearStartedServices();

        JobSchedulerService job = Robolectric.setupService(JobSchedulerService.class);
        job.onStartJob(null);
        // getNextStartedService removes what it returns, so the next check sees only the
        // receiver's start.
        assertEquals(HubService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        new WakeFulReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(HubService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
