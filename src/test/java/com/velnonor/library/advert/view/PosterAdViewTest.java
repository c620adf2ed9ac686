/*
 * Checks which ad PosterAdView builds for each adPriority value, using ad stubs in which MobileAds
 * posts a placeholder to the main looper when online and a network error when offline. inflate
 * builds the view from an attribute set, calls onFinishInflate to start the load, and idles the
 * main looper so that posted delivery runs before the asserts. Views are located by id, or for the
 * banner by a recursive type search. Priority 0 should give a banner, 1 and 2 a native ad, and
 * every priority offline a cross-promotion view.
 */
package com.velnonor.library.advert.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ertapps.screenshot_maker.R;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.NativeAdManager;

@RunWith(RobolectricTestRunner.class)
public class PosterAdViewTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Resetting the singleton keeps ads or state from an earlier test out of this one.
        NativeAdManager.instance = null;
    }

    /** Inflates the view as a layout would: its attributes, then onFinishInflate, which starts the load. */
    private PosterAdView inflate(int priority) {
        PosterAdView view = new PosterAdView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adPriority, String.valueOf(priority)).build());
        // No LayoutInflater is involved here, so onFinishInflate is called directly to start the
        // load as inflation would.
        view.onFinishInflate();
        activity.setContentView(view);
        // Ad results are posted to the main looper, so nothing is shown until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    static void goOffline(Context context) {
        // A null active network makes the ad stubs' connectivity check fail, so every load reports
        // ERROR_CODE_NETWORK_ERROR.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Depth-first search in child order that returns the first view of the type, or null when
     * there is none.
     */
    private static View find(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) return child;
            if (child instanceof ViewGroup) {
                View found = find((ViewGroup) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void bannerPriorityShowsABannerOnlineAndReportsItReady() {
        boolean[] ready = {false};
        PosterAdView view = new PosterAdView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adPriority, "0").build());
        // The callback has to be set between construction and onFinishInflate so it is in place
        // before the load fires, which is why inflate() is not used here.
        view.callback = () -> ready[0] = true;
        view.onFinishInflate();
        shadowOf(Looper.getMainLooper()).idle();

        AdView banner = (AdView) find(view, AdView.class);
        assertNotNull(banner);
        // The banner stub clears its children and adds one placeholder on a successful load, so
        // exactly one child means the load succeeded.
        assertEquals(1, banner.getChildCount());
        assertTrue(ready[0]);
        assertEquals(View.GONE, view.getAdProgress().getVisibility());
        // No app_name view means the cross-promotion layout was not used while online.
        assertNull(view.findViewById(R.id.app_name));
    }

    @Test
    public void nativePrioritiesShowANativeAdOnline() {
        for (int priority : new int[] {1, 2}) {
            PosterAdView view = inflate(priority);
            assertNotNull("priority " + priority, view.findViewById(R.id.ad_headline));
        }
    }

    @Test
    public void everyPriorityShowsCrossPromotionOffline() {
        goOffline(activity);
        // Priority 3 is tried here too, so every value from 0 to 3 must fall back to cross
        // promotion.
        for (int priority : new int[] {0, 1, 2, 3}) {
            PosterAdView view = inflate(priority);
            assertNotNull("priority " + priority, view.findViewById(R.id.app_name));
            assertNull("priority " + priority, view.findViewById(R.id.ad_headline));
        }
    }
}
