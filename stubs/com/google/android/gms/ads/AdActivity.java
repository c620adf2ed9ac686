// Stand-in for play-services-ads (not served): AdActivity, the screen an interstitial shows on; a tap closes it.
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public final class AdActivity extends Activity {
    static InterstitialAd showing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows a fixed "Ad" text where the SDK's AdActivity renders the ad.
        TextView placeholder = new TextView(this);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.rgb(255, 224, 130));
        placeholder.setOnClickListener(view -> finish());
        setContentView(placeholder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InterstitialAd ad = showing;
        showing = null;
        if (isFinishing() && ad != null && ad.adListener != null) ad.adListener.onAdClosed();
    }
}
