package interstitial;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

import app.ads.AdEventListener;

/**
 * The current interstitial with what it is loaded for, and the listener its events go to.
 */
public final class InterstitialAdHolder {
    public InterstitialAd interstitialAd;
    public final Context context;
    public final String adUnitId;
    public final AdEventListener listener;

    public InterstitialAdHolder(Context context, String adUnitId, AdEventListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }
}
