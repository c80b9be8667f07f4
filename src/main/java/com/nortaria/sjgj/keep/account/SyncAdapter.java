/*
 * Sync adapter whose every run only asks for HubService to be started. Account, extras, provider
 * and sync result are all ignored, so nothing is synced and no error is reported. A start request
 * for a service that is already running just delivers another onStartCommand.
 */
package com.nortaria.sjgj.keep.account;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.nortaria.sjgj.service.HubService;

/**
 * The periodic sync of the app's account: there is no data to sync; each run makes sure the main
 * service is up, like the other keep-alive entries.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    public SyncAdapter(Context context) {
        // With true, the base class answers initialization requests itself by marking the account
        // syncable, without calling onPerformSync.
        super(context, true);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        // startService can throw, for example when the system refuses a start; both catches
        // swallow it so the sync run ends normally.
        try {
            getContext().startService(new Intent(getContext(), HubService.class));
        } catch (SecurityException e) {
        } catch (Exception e) {
        }
    }
}
