package app.ads;

import kotlin.jvm.internal.Intrinsics;

public final class AdIdCallback implements com.google.common.util.concurrent.FutureCallback<androidx.ads.identifier.AdvertisingIdInfo> {
    public final AdSdkInitializer initializer;

    @Override
    public final void onFailure(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "t");
    }

    /**
     * A null result leaves advertisingId unchanged.
     */
    @Override
    public final void onSuccess(androidx.ads.identifier.AdvertisingIdInfo adInfo2) {
        if (adInfo2 != null) {
            String id = adInfo2.getId();
            Intrinsics.checkNotNullExpressionValue(id, "adInfo.id");
            this.initializer.advertisingId = id;
        }
    }

    public AdIdCallback(AdSdkInitializer adSdkInitializer) {
        this.initializer = adSdkInitializer;
    }
}
