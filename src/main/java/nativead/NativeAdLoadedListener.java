/*
 * Handles a native ad that has finished loading: it adds the ad to the loader's list, inflates it
 * into the given view group, then notifies the loader's current listener.
 */
package nativead;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

/**
 * Keeps a loaded native ad for reuse, shows it in the view group and tells the loader's listener.
 */
public final class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private final NativeAdLoader loader;
    private final ViewGroup viewGroup;
    private final int type;

    /**
     * The view argument is not kept; only the group receives the ad view.
     */
    public NativeAdLoadedListener(NativeAdLoader loader, View view, ViewGroup viewGroup, int type) {
        this.loader = loader;
        this.viewGroup = viewGroup;
        this.type = type;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // The list is created on the first loaded ad, so loader.loadedAds stays null until an ad
        // arrives.
        if (loader.loadedAds == null) loader.loadedAds = new ArrayList<>();
        loader.loadedAds.add(ad);
        NativeAdLoader.populateNativeAd(loader.context, viewGroup, ad, type);
        // Runs after the ad view is added, so the listener sees the ad already in the group.
        // Nothing is called when no listener is set.
        if (loader.adListener != null) loader.adListener.onAdLoaded();
    }
}
