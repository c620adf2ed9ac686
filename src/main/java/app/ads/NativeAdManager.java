/*
 * Shows a native ad in a given view group by one of three paths. It uses a random ad already
 * cached by its NativeAdLoader, makes a fresh Google native-ad request when the network is up, or
 * shows cross-promotion apps when it is down. It also remembers the last target view so that a
 * CrossPromoAdListener, installed on the loader by setAdCallbacks, can put promos there after a
 * failed load.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ertapps.screenshot_maker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Random;

import app.promo.CrossPromoManager;
import app.promo.PromoUtils;
import kotlin.jvm.internal.Intrinsics;
import nativead.NativeAdListener;
import nativead.NativeAdLoadedListener;
import nativead.NativeAdLoader;

public final class NativeAdManager {

    public NativeAdLoader adLoader;
    public final Context context;
    /**
     * Used by CrossPromoAdListener's recyclerBanner fallback; the offline branch of showNativeAd
     * uses the loader's own promoManager instead.
     */
    public final CrossPromoManager promoManager;
    public static NativeAdManager instance;
    /**
     * Set by each showNativeAd call and read later by CrossPromoAdListener.
     */
    public View currentView;

    public NativeAdManager(Context context, String adUnitId) {
        this.context = context;
        promoManager = new CrossPromoManager();
        adLoader = new NativeAdLoader(context, adUnitId);
    }

    public void showNativeAd(int type, View view, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewHolder");
        this.currentView = view;
        NativeAdLoader loader = this.adLoader;
        if (loader != null) {
            ArrayList<UnifiedNativeAd> loadedAds = loader.loadedAds;
            Context loaderContext = loader.context;
            // Cached ads take priority: a request is made only when the list is null or empty.
            if (loadedAds != null && loadedAds.size() > 0) {
                ArrayList<UnifiedNativeAd> list = loader.loadedAds;
                Intrinsics.checkNotNull(list);
                // Picks uniformly among cached ads: with three cached, nextInt(3) yields index 0,
                // 1 or 2, and the ad stays in the list for reuse.
                UnifiedNativeAd ad = list.get(new Random().nextInt(list.size()));
                Intrinsics.checkNotNullExpressionValue(ad, "list[rand.nextInt(list.size)]");
                NativeAdLoader.populateNativeAd(loaderContext, viewGroup, ad, type);
            } else if (PromoUtils.isNetworkAvailable(loaderContext)) {
                // Network branch: builds a Google AdLoader whose loaded listener receives the
                // loader, view, group and type, and whose ad listener receives the loader, then
                // sends one request.
                com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(loaderContext, loader.adUnitId);
                NativeAdLoadedListener loadedListener = new NativeAdLoadedListener(loader, view, viewGroup, type);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    builder.forUnifiedNativeAd(loadedListener);
                } catch (RemoteException ex) {
                    Log.e("nativeads", "Failed to add google native ad listener", ex);
                }
                NativeAdListener adListener = new NativeAdListener(loader);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    builder.withAdListener(adListener);
                } catch (RemoteException ex) {
                    Log.e("nativeads", "Failed to set AdListener.", ex);
                }
                com.google.android.gms.ads.AdLoader nativeAdLoader;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    nativeAdLoader = builder.build();
                } catch (RemoteException ex) {
                    Log.e("nativeads", "Failed to build AdLoader.", ex);
                    // A null loader here makes the request below skip loading.
                    nativeAdLoader = null;
                }
                AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    if (nativeAdLoader != null)
                        nativeAdLoader.loadAd(request);
                } catch (RemoteException ex) {
                    Log.e("nativeads", "Failed to load ad.", ex);
                }
            } else {
                // Offline branch: fills viewGroup through the NativeAdLoader's promo manager with
                // the custom_banner layout, a single-column span and GONE as its hidden
                // visibility.
                CrossPromoManager promoManager = loader.promoManager;
                try {
                    if (promoManager != null) {
                        promoManager.layoutResId = R.layout.custom_banner;
                    }
                    if (promoManager != null) {
                        promoManager.holder = viewGroup;
                    }
                    if (promoManager != null) {
                        promoManager.spanCount = 1;
                    }
                    if (promoManager != null) {
                        promoManager.hiddenVisibility = View.GONE;
                    }
                    ArrayList list = PromoUtils.getMixedPromos(loaderContext);
                    if (promoManager != null) {
                        promoManager.apps = list;
                    }
                    if (promoManager != null) {
                        promoManager.showPromo(loaderContext);
                    }
                    // The promo count goes to logcat and, under PROMO_SIZE, to Firebase; an
                    // analytics failure is logged and does not stop the outer branch.
                    Log.d("promo_size", "initInterAdController: native " + list.size());
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("PROMO_SIZE", "" + list.size());
                        FirebaseAnalytics.getInstance(loaderContext).logEvent("CROSS_PROMO", bundle);
                    } catch (Exception ex) {
                        Log.d("promo_size", "initInterAdController: 1 " + ex.getMessage());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.d("promo_size", "initInterAdController: 2 " + ex.getMessage());
                }
            }
        }
    }

    /**
     * Replaces any listener already on the NativeAdLoader; with a null loader nothing is installed
     * and the callbacks are dropped.
     */
    public void setAdCallbacks(AdLoader adLoader, AdEventListener listener, String type) {
        if (this.adLoader != null)
            this.adLoader.adListener = new CrossPromoAdListener(type, this, adLoader, listener);
    }
}
