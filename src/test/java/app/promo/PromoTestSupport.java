/*
 * Sets the connectivity state Robolectric reports and empties the four static collections in
 * PromoUtils, so each promo test starts from a known network and from no cached or
 * installed-package data.
 */
package app.promo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Network state and the process-wide promo caches, for the promo tests. */
final class PromoTestSupport {
    /**
     * Online gives the current active network Wi-Fi capabilities; offline removes the active
     * network info and marks the default network inactive, so checks of either kind see no
     * connection.
     */
    static void setOnline(boolean online) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        } else {
            shadowOf(cm).setActiveNetworkInfo(null);
            shadowOf(cm).setDefaultNetworkActive(false);
        }
    }

    static void clearCaches() {
        PromoUtils.appPromoCache.clear();
        PromoUtils.globalPromos.clear();
        PromoUtils.crossPromos.clear();
        PromoUtils.installedPackages.clear();
    }
}
