package app.ads;

import android.content.Context;

import androidx.ads.identifier.AdvertisingIdClient;

/**
 * Reads the advertising id and waits for it; throws when no provider answers.
 */
public final class AdvertisingIdFetcher {
    public final String id;

    private AdvertisingIdFetcher(String id) {
        this.id = id;
    }

    public static AdvertisingIdFetcher fetch(Context context) throws Exception {
        return new AdvertisingIdFetcher(AdvertisingIdClient.getAdvertisingIdInfo(context).get().getId());
    }
}
