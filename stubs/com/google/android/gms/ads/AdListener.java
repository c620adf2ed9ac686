// Stand-in for play-services-ads (not served): AdListener, the ad events an app may override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdClicked() {}
    public void onAdOpened() {}
    public void onAdClosed() {}
    public void onAdImpression() {}
}
