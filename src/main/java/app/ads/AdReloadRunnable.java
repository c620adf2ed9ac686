/*
 * Delayed retry step for AdLoader: decrements its retriesLeft and reloads the given ad type while
 * the count stays positive.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;

public final class AdReloadRunnable implements Runnable {
    public final String type;
    public final AdLoader loader;

    public AdReloadRunnable(AdLoader loader, String type) {
        this.loader = loader;
        this.type = type;
    }

    public final void run() {
        AdLoader loader = this.loader;
        Intrinsics.checkNotNullParameter(loader, "this$0");
        String type = this.type;
        Intrinsics.checkNotNullParameter(type, "$type");
        // The decrement comes first: starting at 3, two runs reload and the third stops at 0.
        if (--loader.retriesLeft > 0) {
            loader.loadAd(loader.loadTarget, type);
        }
    }
}
