/*
 * Background worker that, when the network is available, creates the AppSettingsManager singleton
 * if needed and asks it to fetch app settings. Any exception, including the "No network" one
 * thrown inside, is caught and ignored, so the job ends quietly.
 */
package com.drabevik.photoframe.util;

import android.app.IntentService;
import android.content.Intent;

import notify.AppUtils;
import app.promo.AppSettingsManager;

public final class OASyncService extends IntentService {
    @Override
    protected void onHandleIntent(Intent intent) {
        boolean isInternetAvailable = AppUtils.isNetworkAvailable(this);
        if (isInternetAvailable) {
            try {
                if (!AppUtils.isNetworkAvailable(this)) {
                    throw new Exception("No network");
                }
                if (AppSettingsManager.instance == null) {
                    AppSettingsManager.instance = new AppSettingsManager(this);
                }
                AppSettingsManager.instance.fetchAppSettings();
            } catch (Exception ignored) {
            }
        }
    }

    public OASyncService() {
        // IntentService uses this name for its worker thread.
        super("KPSyncService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
