package app.ads;

import kotlin.jvm.internal.Intrinsics;

public final class AdIdCallback implements t5.b_2 {
    public final AdSdkInitializer initializer;

    @Override
    public final void a(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "t");
    }

    /**
     * A null result leaves advertisingId unchanged.
     */
    @Override
    public final void b(Object adInfo) {
        e.d_2 adInfo2 = (e.d_2) adInfo;
        if (adInfo2 != null) {
            String id = adInfo2.a();
            Intrinsics.checkNotNullExpressionValue(id, "adInfo.id");
            this.initializer.advertisingId = id;
        }
    }

    public AdIdCallback(AdSdkInitializer adSdkInitializer) {
        this.initializer = adSdkInitializer;
    }
}
