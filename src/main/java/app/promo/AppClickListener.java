package app.promo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.MessageDigest;

/**
 * Handles taps on one banner's views, for the single app fixed at construction.
 */
public final class AppClickListener implements android.view.View.OnClickListener {

    public final PromoItem app;
    public final Context context;

    @Override
    public final void onClick(View view) {
        String str;
        Bundle bundle = new Bundle();
        PromoItem promoApp = app;
        bundle.putString("user_clicked_for", promoApp.link);
        Context context2 = context;
        boolean isNetworkAvailable = PromoUtils.isNetworkAvailable(context2);
        if (isNetworkAvailable) {
            try {
                bundle.putString("user_clicked_status", "has_internet");
                FirebaseAnalytics.getInstance(context2).logEvent("user_clicked_record", bundle);
            } catch (Exception unused) {
            }
            String str3 = promoApp.link;
            // The referrer carries a SHA-256 hash of this app's package name.
            try {
                // Flag 2 is NO_WRAP. Any failure falls back to the bare "s2a" tag.
                str = "s2a:" + Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(context2.getApplicationContext().getPackageName().getBytes()), 2);
            } catch (Exception unused2) {
                str = "s2a";
            }
            // The referrer is appended with '&', so the link must already carry a query string.
            Uri parse = Uri.parse(str3 + "&referrer=utm_source%3D" + str);
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            // NEW_TASK | CLEAR_TASK, which lets a non-Activity context start the view.
            intent.setFlags(268468224);
            context2.startActivity(intent);
            return;
        }
        try {
            bundle.putString("user_clicked_status", "no_internet");
            FirebaseAnalytics.getInstance(context2).logEvent("user_clicked_record", bundle);
        } catch (Exception unused3) {
        }
        // When offline, a tap opens a dialog instead of the link.
        if (context2 != null) {
            AdDialogs.showNoInternetDialog(context2, promoApp);
        }
    }

    public AppClickListener(PromoItem promoApp, Context context2) {
        app = promoApp;
        context = context2;
    }
}
