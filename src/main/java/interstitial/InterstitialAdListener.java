/*
 * Set on an interstitial so that its holder's AdEventListener receives the ad's callbacks. A
 * failed load's error code is passed through unchanged. Events not overridden here fall to
 * AdListener's defaults and are not forwarded.
 */
package interstitial;

import com.google.android.gms.ads.AdListener;

/**
 * Passes the interstitial's events to its holder's listener.
 */
public final class InterstitialAdListener extends AdListener {
    private final InterstitialAdHolder holder;

    public InterstitialAdListener(InterstitialAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdLoaded() {
        holder.listener.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        holder.listener.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdClicked() {
        holder.listener.onAdClicked();
    }

    @Override
    public void onAdOpened() {
        holder.listener.onAdOpened();
    }

    @Override
    public void onAdClosed() {
        holder.listener.onAdClosed();
    }

    @Override
    public void onAdImpression() {
        holder.listener.onAdImpression();
    }
}
