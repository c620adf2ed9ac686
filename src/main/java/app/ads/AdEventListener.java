/*
 * Base ad-event callback type; CrossPromoAdListener and InterstitialAdManager's anonymous listener
 * subclass it and override callbacks.
 */
package app.ads;

public class AdEventListener {
    public void onAdLoaded() {};
    public void onAdFailedToLoad(int error) { throw null; };
    public void onAdClicked() {};
    public void onAdOpened() {};
    public void onAdClosed() {};
    public void onAdImpression() {};
}
