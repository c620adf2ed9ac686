// Stand-in for a play-services-ads internal (not served): the one call the code makes.
package com.google.android.gms.internal.ads;

public interface wn {
    void b0();
}
