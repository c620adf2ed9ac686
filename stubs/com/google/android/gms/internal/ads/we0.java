// Stand-in for a play-services-ads internal (not served): its listener field g.
package com.google.android.gms.internal.ads;

public class we0 {
    public interface Listener {
        void k();
    }

    public Listener g;
}
