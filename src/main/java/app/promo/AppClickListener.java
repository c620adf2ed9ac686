/*
 * Handles taps on a single promo app in banner mode. It first logs a "user_clicked_record" event
 * carrying the app link and a network status to Firebase Analytics. With network, it opens the app
 * link plus a referrer parameter in a VIEW intent. Without network, it shows the no-internet
 * dialog for the same app.
 */
package app.promo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.MessageDigest;

public final class AppClickListener implements android.view.View.OnClickListener {

    /**
     * This is the app whose link is logged and opened, fixed at construction.
     */
    public final PromoItem app;
    public final Context context;

    @Override
    public final void onClick(View view) {
        String referrerTag;
        Bundle bundle = new Bundle();
        bundle.putString("user_clicked_for", app.link);
        // The network check picks the branch. Both branches log the same event name and differ
        // only in the status value.
        boolean isNetworkAvailable = PromoUtils.isNetworkAvailable(context);
        if (isNetworkAvailable) {
            try {
                bundle.putString("user_clicked_status", "has_internet");
                FirebaseAnalytics.getInstance(context).logEvent("user_clicked_record", bundle);
            } catch (Exception ignored) {
            }
            String link = app.link;
            // The referrer carries a SHA-256 hash of this app's package name.
            try {
                // NO_WRAP keeps the hash on one line. Any failure falls back to the bare "s2a" tag.
                referrerTag = "s2a:" + Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(context.getApplicationContext().getPackageName().getBytes()), Base64.NO_WRAP);
            } catch (Exception ignored) {
                referrerTag = "s2a";
            }
            // The referrer is joined with '&', so it extends a query string that link already has.
            // Here %3D is an encoded '=', giving referrer=utm_source=s2a:<hash>.
            Uri uri = Uri.parse(link + "&referrer=utm_source%3D" + referrerTag);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // NEW_TASK lets the intent start from the holder's context even when that context is
            // not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            return;
        }
        try {
            bundle.putString("user_clicked_status", "no_internet");
            FirebaseAnalytics.getInstance(context).logEvent("user_clicked_record", bundle);
        } catch (Exception ignored) {
        }
        if (context != null) {
            AdDialogs.showNoInternetDialog(context, app);
        }
    }

    public AppClickListener(PromoItem promoApp, Context context) {
        app = promoApp;
        this.context = context;
    }
}
