package nativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ertapps.screenshot_maker.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

import app.ads.AdEventListener;
import app.promo.CrossPromoManager;

/**
 * The native ads loaded so far for one ad unit, the listener of the current request, and the
 * cross-promotion shown instead while offline.
 */
public final class NativeAdLoader {
    public ArrayList<UnifiedNativeAd> loadedAds;
    public final Context context;
    public final String adUnitId;
    public final CrossPromoManager promoManager = new CrossPromoManager();
    public AdEventListener adListener;

    public NativeAdLoader(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /** Shows the ad's headline and call to action in the view group (one layout serves every type). */
    public static void populateNativeAd(Context context, ViewGroup viewGroup, UnifiedNativeAd ad, int layoutType) {
        View adView = LayoutInflater.from(context).inflate(R.layout.native_ad_view, viewGroup, false);
        ((TextView) adView.findViewById(R.id.ad_headline)).setText(ad.getHeadline());
        ((TextView) adView.findViewById(R.id.ad_call_to_action)).setText(ad.getCallToAction());
        viewGroup.addView(adView);
    }
}
