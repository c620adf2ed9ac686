// Stand-in for play-services-ads (not served): InterstitialAd. show() opens AdActivity, a full-screen placeholder;
// closing it reports onAdClosed.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.deliver(context, adListener, () -> loaded = true);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        AdActivity.showing = this;
        // Opens a placeholder screen, not SDK ad content; adUnitId is stored but plays no part
        // here.
        context.startActivity(new Intent(context, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        if (adListener != null) adListener.onAdOpened();
    }
}
