/*
 * Runs on the background thread that AdSdkInitializer.initialize starts and fills that
 * initializer's advertisingId. It first registers AdIdCallback on an advertising-id future. If the
 * id is still empty, it falls back to a blocking AdvertisingIdFetcher lookup. Each attempt has its
 * own try block, so a failure in the first still lets the second run.
 */
package app.ads;

import android.content.Context;


import kotlin.jvm.internal.Intrinsics;

public final class AdInitRunnable implements Runnable {
    public final Context context;
    public final AdSdkInitializer initializer;

    public AdInitRunnable(Context context, AdSdkInitializer adSdkInitializer) {
        this.context = context;
        this.initializer = adSdkInitializer;
    }

    @Override
    public final void run() {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$mContext");
        AdSdkInitializer adSdkInitializer = this.initializer;
        Intrinsics.checkNotNullParameter(adSdkInitializer, "this$0");
        // Asynchronous attempt, made only when an advertising id provider is installed. AdIdCallback
        // stores the id whenever the future completes.
        try {
            Context applicationContext = context.getApplicationContext();
            if (androidx.ads.identifier.AdvertisingIdClient.isAdvertisingIdProviderAvailable(applicationContext)) {
                com.google.common.util.concurrent.ListenableFuture<androidx.ads.identifier.AdvertisingIdInfo> future =
                        androidx.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
                AdIdCallback adIdCallback = new AdIdCallback(adSdkInitializer);
                // With directExecutor the callback runs on whichever thread completes the future;
                // a future that is already done runs it here at once, setting the id before the
                // emptiness check below.
                com.google.common.util.concurrent.Futures.addCallback(future, adIdCallback, com.google.common.util.concurrent.MoreExecutors.directExecutor());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (adSdkInitializer.advertisingId.length() <= 0) {
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "mContext.applicationContext");
                String id = AdvertisingIdFetcher.fetch(applicationContext).id;
                if (id == null) {
                    // Keeps advertisingId non-null so later length() checks cannot fail.
                    id = "";
                }
                adSdkInitializer.advertisingId = id;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
