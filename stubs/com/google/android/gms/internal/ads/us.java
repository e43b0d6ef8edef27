// Plain stand-in for the Google Mobile Ads SDK, which no registry serves: only what the app calls,
// behaving as a device that no ad reaches.
package com.google.android.gms.internal.ads;

/** The mediation adapters given to the settings manager: there are none. */
public final class us {
    public us() {
    }
}
