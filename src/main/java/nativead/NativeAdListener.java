/*
 * Forwards failure, click, open, close and impression events to whichever AdEventListener the
 * loader holds when each event fires. The field is read on every call, so replacing or clearing
 * loader.adListener redirects or silences later events. onAdLoaded is not forwarded here, because
 * NativeAdLoadedListener reports loads.
 */
package nativead;

import com.google.android.gms.ads.AdListener;

/**
 * Passes a native request's events to the loader's current listener, when it has one.
 */
public final class NativeAdListener extends AdListener {
    private final NativeAdLoader loader;

    public NativeAdListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (loader.adListener != null) loader.adListener.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdClicked() {
        if (loader.adListener != null) loader.adListener.onAdClicked();
    }

    @Override
    public void onAdOpened() {
        if (loader.adListener != null) loader.adListener.onAdOpened();
    }

    @Override
    public void onAdClosed() {
        if (loader.adListener != null) loader.adListener.onAdClosed();
    }

    @Override
    public void onAdImpression() {
        if (loader.adListener != null) loader.adListener.onAdImpression();
    }
}
