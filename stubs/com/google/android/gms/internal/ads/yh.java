// Stand-in for a play-services-ads internal (not served): the field the code reads.
package com.google.android.gms.internal.ads;

public class yh {
    public Object e;
}
