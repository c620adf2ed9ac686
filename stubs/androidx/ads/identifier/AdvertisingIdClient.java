// Stand-in for androidx.ads:ads-identifier (not served): AdvertisingIdClient. A provider is an installed service for
// GET_AD_ID; this host binds to none, so the id is never known and the future fails.
package androidx.ads.identifier;

import android.content.Context;
import android.content.Intent;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;

public final class AdvertisingIdClient {
    public static boolean isAdvertisingIdProviderAvailable(Context context) {
        Intent intent = new Intent("androidx.ads.identifier.provider.GET_AD_ID");
        return !context.getPackageManager().queryIntentServices(intent, 0).isEmpty();
    }

    public static ListenableFuture<AdvertisingIdInfo> getAdvertisingIdInfo(Context context) {
        return Futures.immediateFailedFuture(new IOException("No advertising id provider could be bound"));
    }
}
