package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs ad events, such as a load failure's code, to analytics.
 */
public final class AdAnalytics {
    private final Context context;

    public AdAnalytics(Context context) {
        this.context = context;
    }

    public void logEvent(String event) {
        FirebaseAnalytics.getInstance(context).logEvent(event, new Bundle());
    }
}
