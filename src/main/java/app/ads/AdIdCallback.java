/*
 * Receives the result of the asynchronous advertising-id lookup started by AdInitRunnable. It
 * copies a non-null result's id into the shared AdSdkInitializer's advertisingId; a failure is
 * accepted and leaves the field unchanged.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;

public final class AdIdCallback implements com.google.common.util.concurrent.FutureCallback<androidx.ads.identifier.AdvertisingIdInfo> {
    public final AdSdkInitializer initializer;

    @Override
    public final void onFailure(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "t");
    }

    @Override
    public final void onSuccess(androidx.ads.identifier.AdvertisingIdInfo adInfo) {
        if (adInfo != null) {
            String id = adInfo.getId();
            Intrinsics.checkNotNullExpressionValue(id, "adInfo.id");
            this.initializer.advertisingId = id;
        }
    }

    public AdIdCallback(AdSdkInitializer adSdkInitializer) {
        this.initializer = adSdkInitializer;
    }
}
