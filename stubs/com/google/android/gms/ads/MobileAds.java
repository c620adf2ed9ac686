// Stand-in for play-services-ads (not served): MobileAds. Ads load a plain placeholder when the device is online
// and fail with AdRequest.ERROR_CODE_NETWORK_ERROR when it is offline, always on the main thread, as the SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    private static String applicationId;

    public static void initialize(Context context, String applicationCode) {
        applicationId = applicationCode;
    }

    /** Delivers a request's result later on the main thread: {@code onLoaded} then the listener's onAdLoaded, or a failure. */
    static void deliver(Context context, AdListener listener, Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                onLoaded.run();
                if (listener != null) listener.onAdLoaded();
            } else if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }
}
