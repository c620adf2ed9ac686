/*
 * Loads and shows interstitial ads for one context. The constructor resolves the ad unit id, and
 * createInterstitial wraps it in an InterstitialAdHolder with a listener. Only after that do
 * loadInterstitial and showInterstitial act; before it both find a null holder. Loads that fail
 * with certain error codes schedule a reload thirty seconds later through a shared daemon Timer
 * whose task posts back to the main thread. Clicking or closing an ad starts the next load.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import analytics.AdAnalytics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import interstitial.InterstitialAdHolder;
import interstitial.InterstitialAdListener;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdManager {

    /**
     * Null until createInterstitial runs; each load replaces the InterstitialAd inside it.
     */
    public InterstitialAdHolder interstitialAd;
    public final Context context;

    /**
     * Kept when the admob_interstitial_id string resource cannot be resolved.
     */
    public String adUnitId = "ca-app-pub-3940256099942544/1033173712";

    /**
     * Created on the first retryable failure and then reused for every later retry.
     */
    public Timer retryTimer;
    public final AdAnalytics analytics;
    /** Hears that a shown ad was closed. */
    public Listener listener;

    public InterstitialAdManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.analytics = new AdAnalytics(this.context);
        try {
            Context applicationContext = context.getApplicationContext();
            // getIdentifier returns 0 for a missing name, getString then throws, and the default
            // id above is kept.
            String unitId = applicationContext.getString(applicationContext.getResources().getIdentifier("admob_interstitial_id", "string", context.getApplicationContext().getPackageName()));
            Intrinsics.checkNotNullExpressionValue(unitId, "context.getApplicationCo\u2026          )\n            )");
            this.adUnitId = unitId;
        } catch (Exception ignored) {
        }
    }

    public final void loadInterstitial() {
        InterstitialAdHolder holder = this.interstitialAd;
        if (holder != null) {
            // Builds a fresh InterstitialAd on each call, so the ad the holder held before is
            // replaced.
            holder.interstitialAd = new InterstitialAd(holder.context);
            InterstitialAd ad = holder.interstitialAd;
            if (ad != null) {
                ad.setAdUnitId(holder.adUnitId);
            }
            InterstitialAd listenedAd = holder.interstitialAd;
            if (listenedAd != null) {
                listenedAd.setAdListener(new InterstitialAdListener(holder));
            }
            AdRequest.Builder requestBuilder = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            InterstitialAd requestedAd = holder.interstitialAd;
            if (requestedAd != null) {
                requestedAd.loadAd(requestBuilder.build());
            }
        }
    }

    public final void createInterstitial() {
        Context context = this.context;
        String unitId = this.adUnitId;
        AdEventListener listener = new AdEventListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                analytics.logEvent(String.valueOf(error));
                // The code is logged as text first; only 0, the network error and 3 lead to a
                // retry, and any other code ends here.
                if (error == 0 || error == AdRequest.ERROR_CODE_NETWORK_ERROR || error == 3) {
                    Runnable action = InterstitialAdManager.this::loadInterstitial;
                    try {
                        if (retryTimer == null) {
                            // Daemon timer, so a pending retry does not keep the process alive.
                            retryTimer = new Timer("retryTimer", true);
                        }
                        RetryTask retryTask = new RetryTask(action);
                        Timer timer = retryTimer;
                        Intrinsics.checkNotNull(timer);
                        // Each retryable failure adds its own task; e.g. two quick failures
                        // schedule two reloads, each 30,000 ms after its failure.
                        timer.schedule(retryTask, 30_000);
                    } catch (Exception ignored) {
                    }
                }
            }

            public void onAdClicked() {
                // A click starts loading the next ad right away.
                loadInterstitial();
            }

            // Closing the shown ad tells the listener and loads the next one.
            public void onAdClosed() {
                if (InterstitialAdManager.this.listener != null) InterstitialAdManager.this.listener.onDialogDismissed();
                loadInterstitial();
            }
        };
        Intrinsics.checkNotNullParameter(context, "currentContext");
        Intrinsics.checkNotNullParameter(unitId, "id");
        this.interstitialAd = new InterstitialAdHolder(context, unitId, listener);
    }

    public final void showInterstitial() {
        boolean loaded;
        InterstitialAdHolder holder = this.interstitialAd;
        if (holder != null) {
            InterstitialAd ad = holder.interstitialAd;
            if (ad != null) {
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    loaded = ad.isLoaded();
                } catch (RemoteException e) {
                    Log.e("InterstitialAdManager", "#007 Could not call remote method.", e);
                    loaded = false;
                }
            } else {
                loaded = false;
            }
        } else {
            loaded = false;
        }
        // A show request with nothing loaded only starts a load; the ad is not shown automatically
        // when it arrives.
        if (loaded) {
            InterstitialAdHolder shownHolder = this.interstitialAd;
            if (shownHolder != null) {
                InterstitialAd shownAd = shownHolder.interstitialAd;
                if (shownAd != null) {
                    shownAd.show();
                }
            }
        } else {
            loadInterstitial();
        }
    }

    /** Whether an ad is loaded and ready to show. */
    public final boolean isAdLoaded() {
        InterstitialAdHolder holder = this.interstitialAd;
        return holder != null && holder.interstitialAd != null && holder.interstitialAd.isLoaded();
    }

    public final void showAd() {
        showInterstitial();
    }

    public final void loadAd() {
        loadInterstitial();
    }

    public interface Listener {
        void onDialogDismissed();
        /**
         * Only onDialogDismissed is called in this class; the defaults let implementers skip the
         * rest.
         */
        default void onAdRewarded() {}
        default void onDownloadCancelled() {}
        default void onShareCancelled() {}
    }

    /**
     * Posts the action to the UI thread.
     */
    public final class RetryTask extends TimerTask {
        public final Runnable action;

        public RetryTask(Runnable action) {
            this.action = action;
        }

        public void run() {
            if (action == null) {
                return;
            }
            try {
                // TimerTask runs on the timer's own thread, so posting makes loadInterstitial
                // create and load the ad on the main thread instead.
                new Handler(Looper.getMainLooper()).post(action);
            } catch (Exception ignored) {
            }
        }
    }
}
