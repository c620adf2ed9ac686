package app.ads;

import a7.b0;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.cl1;
import com.google.android.gms.internal.ads.fm1;
import com.google.android.gms.internal.ads.g9_2;
import com.google.android.gms.internal.ads.l9_2;
import com.google.android.gms.internal.ads.ln1;
import com.google.android.gms.internal.ads.m_2;
import com.google.android.gms.internal.ads.x_2;

import kotlin.jvm.internal.Intrinsics;

public final class AdSdkInitializer {
    public static volatile AdSdkInitializer instance;
    /**
     * Empty means not yet known. AdInitRunnable only fetches the id while this is empty.
     */
    public String advertisingId = "";
    public String appOpenAdUnitId = "";

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static final AdSdkInitializer getInstance() {
        if (AdSdkInitializer.instance == null) {
            synchronized (AdSdkInitializer.class) {
                AdSdkInitializer.instance = new AdSdkInitializer();
            }
        }
        AdSdkInitializer current = AdSdkInitializer.instance;
        Intrinsics.checkNotNull(current);
        return current;
    }

    /**
     * Order: read the app id resource, start the SDK, read the app-open unit id, then fetch the
     * advertising id in the background. A missing resource leaves the empty default instead of
     * failing.
     */
    public final void initialize(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Stays "" when admob_app_id is absent: getIdentifier returns 0, and getString then
        // throws, which is caught.
        String str = "";
        try {
            Context applicationContext = context.getApplicationContext();
            String string = applicationContext.getString(
                    applicationContext.getResources().getIdentifier(
                            "admob_app_id",
                            "string",
                            context.getApplicationContext().getPackageName()));
            Intrinsics.checkNotNullExpressionValue(string, "appContext.applicationCo\u2026          )\n            )");
            str = string;
        } catch (Exception unused) {
        }
        // Mobile Ads SDK start-up, done only once per process
        ln1 settingManager = ln1.d();
        Object lock = settingManager.a;
        synchronized (lock) {
            // Flag c is set under the lock before any work, so repeated or concurrent calls skip
            // this block.
            if (!settingManager.c && !settingManager.d) {
                settingManager.c = true;
                try {
                    // This unreachable throw keeps the catch of the checked RemoteException legal
                    // Java.
                    if (false) {
                        throw (RemoteException) null;
                    }
                    if (g9_2.f == null) {
                        g9_2.f = new g9_2(0);
                    }
                    g9_2.f.h(context, str);
                    settingManager.c(context);
                    settingManager.b.x0(new l9_2());
                    settingManager.b.initialize();
                    fm1 manager = settingManager.b;
                    x2.f_2 completionListener = new x2.f_2(2, settingManager, context);
                    manager.a3(new b4.b_2<>(completionListener), str);
                    x_2.a(context);
                    m_2 flag = x_2.y2;
                    // When the flag is off and settingManager.b() does not end in "0", a notice is
                    // logged and settingManager.g is replaced.
                    if (!cl1.i.f.a(flag).booleanValue() && !settingManager.b().endsWith("0")) {
                        b0.M("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.g = new g9_2(settingManager, 11);
                    }
                } catch (RemoteException e) {
                    // After a RemoteException, c stays true, so start-up is not retried in this
                    // process.
                    b0.I("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
        try {
            Context applicationContext2 = context.getApplicationContext();
            String string2 = applicationContext2.getString(
                    applicationContext2.getResources().getIdentifier(
                            "admob_app_open_id",
                            "string",
                            context.getApplicationContext().getPackageName()));
            Intrinsics.checkNotNullExpressionValue(string2, "appContext.applicationCo\u2026          )\n            )");
            this.appOpenAdUnitId = string2;
        } catch (Exception ignored) {
        }
        // The advertising id is fetched on a new thread, so initialize returns without waiting for
        // it.
        try {
            new Thread(new AdInitRunnable(context, this
            )).start();
        } catch (Exception ignored) {
        }
    }
}
