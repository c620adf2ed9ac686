/*
 * Wraps a caller's AdEventListener for one native ad slot and forwards each event to it when
 * present. When a "recyclerBanner" slot fails to load, it first fills the NativeAdManager's
 * current view with cross-promotion apps and logs their count to Firebase. For every type it then
 * reports the failure to the AdLoader. NativeAdManager.setAdCallbacks builds and installs it.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ertapps.screenshot_maker.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.promo.CrossPromoManager;
import app.promo.PromoUtils;

public class CrossPromoAdListener extends AdEventListener {

    public final String type;
    public final NativeAdManager nativeAdManager;
    public final AdLoader adLoader;
    /**
     * Optional; null is allowed and every forwarding method checks it.
     */
    public final AdEventListener listener;

    public CrossPromoAdListener(String type, NativeAdManager nativeAdManager, AdLoader adLoader, AdEventListener listener) {
        this.type = type;
        this.nativeAdManager = nativeAdManager;
        this.adLoader = adLoader;
        this.listener = listener;
    }

    public void onAdLoaded() {
        if (listener != null) listener.onAdLoaded();
    }

    public void onAdImpression() {
        if (listener != null) listener.onAdImpression();
    }

    public void onAdFailedToLoad(int error) {
        // Only this type gets the promo fallback; other types go straight to onLoadFailed.
        if ("recyclerBanner".equals(type)) {
            // currentView is the view passed to the latest NativeAdManager.showNativeAd call, so
            // the promo lands there.
            View view = nativeAdManager.currentView;
            Context context = nativeAdManager.context;
            Log.d("nativeads", "loadCrossPromotion: inside load cross promo");
            try {
                CrossPromoManager crossPromoManager = nativeAdManager.promoManager;
                // A null promoManager skips every setting and showPromo, but the promo count is
                // still logged.
                if (crossPromoManager != null) crossPromoManager.layoutResId = R.layout.custom_banner2;
                try {
                    if (crossPromoManager != null)
                        crossPromoManager.holder = view;
                    if (crossPromoManager != null) crossPromoManager.spanCount = 1;
                    if (crossPromoManager != null) crossPromoManager.hiddenVisibility = View.GONE;
                    ArrayList list = PromoUtils.getMixedPromos(context);
                    if (crossPromoManager != null) crossPromoManager.apps = list;
                    if (crossPromoManager != null) crossPromoManager.showPromo(context);
                    try {
                        Bundle bundle = new Bundle();
                        // Logs the promo count as text, e.g. three promos give "3"; a failure here
                        // is swallowed.
                        bundle.putString("nativeads", "" + list.size());
                        if (context != null) {
                            FirebaseAnalytics.getInstance(context).logEvent("CROSS_PROMO", bundle);
                        }
                    } catch (Exception ignored) {}
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Outside all try blocks, so the AdLoader hears of the failure even when the promo code
        // threw.
        adLoader.onLoadFailed(type);
    }

    public void onAdClicked() {
        if (listener != null) listener.onAdClicked();
    }

    public void onAdOpened() {
        if (listener != null) listener.onAdOpened();
    }

    public void onAdClosed() {
        if (listener != null) listener.onAdClosed();
    }
}
