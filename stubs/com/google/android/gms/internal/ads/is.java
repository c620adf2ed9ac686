// Stand-in for a play-services-ads internal (not served): its listener field d.
package com.google.android.gms.internal.ads;

public class is {
    public interface Listener {
        void e();
    }

    public Listener d;
}
