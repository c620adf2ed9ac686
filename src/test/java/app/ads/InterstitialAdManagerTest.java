/*
 * Robolectric tests of the interstitial ad managers that GlobalApplication holds. One test counts
 * two click events, lets the main looper load an ad, and shows it. It then closes the ad screen
 * and checks the dismiss callback and a reload. The other test removes network access and checks
 * three things: showing starts a load instead, an analytics event is logged, and no screen opens.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.drabevik.photoframe.application.GlobalApplication;
import com.google.android.gms.ads.AdActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

    @Test
    public void clicksAreCountedAndTheLoadedAdShowsThenReloadsAfterClose() {
        GlobalApplication app = GlobalApplication.instance;
        app.registerClick();
        app.onMenuOpened();
        // registerClick and onMenuOpened each add one to the same counter, so a fresh counter
        // reads 2.
        assertEquals(2, app.getClickCounter().getCount());

        // Running the queued main-looper tasks lets the manager's pending load finish before
        // isAdLoaded is checked.
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAdManager manager = app.interstitialAdManager;
        assertTrue(manager.isAdLoaded());
        int[] dismissed = {0};
        // Only onDialogDismissed is counted; the other callbacks are left empty because the test
        // checks only dismissals.
        manager.listener = new InterstitialAdManager.Listener() {
            public void onDialogDismissed() { dismissed[0]++; }
            public void onAdRewarded() {}
            public void onDownloadCancelled() {}
            public void onShareCancelled() {}
        };

        manager.showAd();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());
        // Showing uses up the loaded ad, so the manager reports none until it reloads.
        assertFalse(manager.isAdLoaded());

        closeShownAd(shown);
        assertEquals(1, dismissed[0]);
        // The reload after closing only completes once the main looper is idled, and only then
        // does the ad count as loaded again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isAdLoaded());
    }

    /** Opens the shown ad's screen, taps it as the user closes it, and ends the screen. */
    public static void closeShownAd(Intent shown) {
        // setup takes the ad screen through create, start and resume, so its content view exists
        // and can be clicked.
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, shown).setup();
        ((android.view.ViewGroup) ad.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The screen is then taken through pause, stop and destroy, as when the user leaves it.
        ad.pause().stop().destroy();
    }

    @Test
    public void offlineShowLoadsInsteadAndLogsTheNetworkError() {
        GlobalApplication app = GlobalApplication.instance;
        // A null active network makes the device look offline to any code that checks
        // connectivity.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAdManager manager = app.backupAdManager;
        // While offline, the backup manager still has nothing loaded after the looper is idled.
        assertFalse(manager.isAdLoaded());

        manager.showAd();
        shadowOf(Looper.getMainLooper()).idle();
        // Showing without a loaded ad starts a load instead, so the wrapped interstitial now
        // exists but is still not loaded.
        assertNotNull(manager.interstitialAd.interstitialAd);
        assertFalse(manager.isAdLoaded());
        // The logged events must include the one the manager records for the network error.
        assertTrue(FirebaseAnalytics.getInstance(app).events.stream().anyMatch(e -> e.first.equals("2")));
        // Offline, showing must start no ad screen.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
