/*
 * Process-wide holder of ad configuration, with getInstance lazily creating one shared instance.
 * initialize reads the AdMob app id and app-open unit id from string resources looked up by name
 * and starts the Mobile Ads SDK. It then launches AdInitRunnable on a new thread to fill
 * advertisingId. The fields are plain and may be written from that thread after initialize
 * returns.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import kotlin.jvm.internal.Intrinsics;

public final class AdSdkInitializer {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    public static volatile AdSdkInitializer instance;
    public String advertisingId = "";
    public String appOpenAdUnitId = "";

    public static final AdSdkInitializer getInstance() {
        if (AdSdkInitializer.instance == null) {
            synchronized (AdSdkInitializer.class) {
                // The second null test, inside the lock, stops two racing threads from each
                // creating an instance.
                if (AdSdkInitializer.instance == null)
                    AdSdkInitializer.instance = new AdSdkInitializer();
            }
        }
        AdSdkInitializer current = AdSdkInitializer.instance;
        Intrinsics.checkNotNull(current);
        return current;
    }

    public final void initialize(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String appId = "";
        try {
            Context applicationContext = context.getApplicationContext();
            // A missing resource gives identifier 0, getString then throws, and appId stays empty
            // when passed to MobileAds.initialize.
            String resolvedAppId = applicationContext.getString(
                    applicationContext.getResources().getIdentifier(
                            "admob_app_id",
                            "string",
                            context.getApplicationContext().getPackageName()));
            Intrinsics.checkNotNullExpressionValue(resolvedAppId, "appContext.applicationCo\u2026          )\n            )");
            appId = resolvedAppId;
        } catch (Exception ignored) {
        }
        // Mobile Ads SDK start-up, done only once per process
        MobileAds.initialize(context, appId);
        try {
            Context applicationContext = context.getApplicationContext();
            String resolvedAppOpenId = applicationContext.getString(
                    applicationContext.getResources().getIdentifier(
                            "admob_app_open_id",
                            "string",
                            context.getApplicationContext().getPackageName()));
            Intrinsics.checkNotNullExpressionValue(resolvedAppOpenId, "appContext.applicationCo\u2026          )\n            )");
            this.appOpenAdUnitId = resolvedAppOpenId;
        } catch (Exception ignored) {
        }
        try {
            new Thread(new AdInitRunnable(context, this
            )).start();
        } catch (Exception ignored) {
        }
    }
}
