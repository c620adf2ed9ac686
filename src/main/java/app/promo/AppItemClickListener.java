/*
 * Handles item taps in CrossPromoManager's list mode, with the same analytics, referrer link and
 * no-internet fallback as AppClickListener. The tapped app is looked up by position in
 * manager.apps at click time, not captured when the listener is built. Calling setPromoApps later
 * therefore changes which app a position opens.
 */
package app.promo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.MessageDigest;
import java.util.List;

public final class AppItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    /**
     * The manager is kept instead of its list, so each click reads the current apps list.
     */
    public final CrossPromoManager manager;
    public final Context context;

    @Override
    public final void onItemClick(android.widget.AdapterView adapterView, View view, int position, long id) {
        List<PromoItem> list = manager.apps;
        // Positions past the end are ignored. For example, with three apps, position 3 does
        // nothing, including no analytics event.
        if (list.size() > position) {
            PromoItem promoApp = list.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("user_clicked_for", promoApp.link);
            // With network the link opens. Without it the no-internet dialog shows, and each path
            // logs its own status first.
            boolean isNetworkAvailable = PromoUtils.isNetworkAvailable(context);
            if (isNetworkAvailable) {
                try {
                    bundle.putString("user_clicked_status", "has_internet");
                    FirebaseAnalytics.getInstance(context).logEvent("user_clicked_record", bundle);
                } catch (Exception ignored) {
                }
                String link = promoApp.link;
                // The referrer carries a SHA-256 hash of this app's package name.
                String referrerTag = "s2a";
                try {
                    // NO_WRAP keeps the hash on one line inside the URL. On any
                    // failure the tag stays the bare "s2a".
                    referrerTag = "s2a:" + Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(context.getApplicationContext().getPackageName().getBytes()), Base64.NO_WRAP);
                } catch (Exception ignored) {
                }
                // The referrer is appended with '&' onto the link's existing query, as in
                // AppClickListener.
                Uri uri = Uri.parse(link + "&referrer=utm_source%3D" + referrerTag);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // NEW_TASK allows starting from a context that may not be an Activity.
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
                AdDialogs.showNoInternetDialog(context, promoApp);
            }
        }
    }

    public AppItemClickListener(CrossPromoManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }
}
