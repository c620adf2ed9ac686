// Stand-in for play-services-ads (not served): AdLoader, which loads a placeholder unified native ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final Context context;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    AdLoader(Builder builder) {
        context = builder.context;
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    /** The native listener gets the ad; the AdListener hears only failures, as with the SDK. */
    public void loadAd(AdRequest request) {
        // Ignores the request and hands over an empty UnifiedNativeAd; the SDK fetches a served ad
        // for the unit id, which this Builder drops.
        MobileAds.deliver(context, new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (adListener != null) adListener.onAdFailedToLoad(errorCode);
            }
        }, () -> nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd()));
    }

    public static class Builder {
        final Context context;
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
