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

/**
 * Handles taps on the promo list. The position indexes manager.apps as it stands at tap time.
 */
public final class AppItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    public final CrossPromoManager manager;
    public final Context context;

    @Override
    public final void onItemClick(android.widget.AdapterView adapterView, View view, int i, long j) {
        List<PromoItem> list = manager.apps;
        // Positions past the end of the list are ignored.
        if (list.size() > i) {
            PromoItem promoApp = list.get(i);
            Bundle bundle = new Bundle();
            bundle.putString("user_clicked_for", promoApp.link);
            Context context2 = context;
            boolean isNetworkAvailable = PromoUtils.isNetworkAvailable(context2);
            if (isNetworkAvailable) {
                try {
                    bundle.putString("user_clicked_status", "has_internet");
                    FirebaseAnalytics.getInstance(context2).logEvent("user_clicked_record", bundle);
                } catch (Exception unused) {
                }
                String str2 = promoApp.link;
                // The referrer carries a SHA-256 hash of this app's package name.
                String str3 = "s2a";
                try {
                    // Flag 2 is NO_WRAP, which keeps the hash on one line inside the URL. On any
                    // failure the tag stays the bare "s2a".
                    str3 = "s2a:" + Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(context2.getApplicationContext().getPackageName().getBytes()), 2);
                } catch (Exception unused2) {
                }
                // The link must already hold a query string, because the referrer is joined with
                // '&'.
                Uri parse = Uri.parse(str2 + "&referrer=utm_source%3D" + str3);
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                // NEW_TASK | CLEAR_TASK. NEW_TASK lets a non-Activity context start the view.
                intent.setFlags(268468224);
                context2.startActivity(intent);
                return;
            }
            try {
                bundle.putString("user_clicked_status", "no_internet");
                FirebaseAnalytics.getInstance(context2).logEvent("user_clicked_record", bundle);
            } catch (Exception unused3) {
            }
            if (context2 != null) {
                AdDialogs.showNoInternetDialog(context2, promoApp);
            }
        }
    }

    public AppItemClickListener(CrossPromoManager manager2, Context context2) {
        manager = manager2;
        context = context2;
    }
}
