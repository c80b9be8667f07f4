package com.nortaria.sjgj.keep.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.nortaria.sjgj.WiFiHubApplication;
import com.nortaria.sjgj.service.HubService;
import com.nortaria.sjgj.utils.TrackUtil;

@RequiresApi(value = Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {

	private SharedPreferences mSharedPreferences;

	@Override
	public void onCreate()
	{
		super.onCreate();
		mSharedPreferences = getSharedPreferences("ShareScheduler", MODE_PRIVATE);
		TrackUtil._Track_JobService(mSharedPreferences);
	}

	@Override
	public boolean onStartJob(JobParameters jobParameters) {
		try {
			// The application-wide context is used; it must already be set when the job runs.
			Intent service = new Intent(WiFiHubApplication.sApp, HubService.class);
			startService(service);
		} catch (SecurityException e) {
		} catch (Exception e) {
		}
		// False tells the scheduler the job's work is finished, so no jobFinished call is
		// expected.
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters jobParameters) {
		// False means a stopped job is not rescheduled.
		return false;
	}
}
