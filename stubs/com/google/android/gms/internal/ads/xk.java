// Plain stand-in for the Google Mobile Ads SDK, which no registry serves: only what the app calls,
// behaving as a device that no ad reaches.
package com.google.android.gms.internal.ads;

/** A switch of the SDK: both are off. */
public final class xk {
    public static final xk a = new xk();
    public static final xk b = new xk();

    public Object e() {
        return Boolean.FALSE;
    }
}
