// Plain stand-in for the Google Mobile Ads SDK, which no registry serves: only what the app calls,
// behaving as a device that no ad reaches.
package com.google.android.gms.internal.ads;

import android.content.Context;

/** A flag of the SDK. */
public final class oj {
    /** Whether the initialisation may run on a background thread. */
    public static final oj J8 = new oj();

    /** Loads the flags: there are none to load. */
    public static void a(final Context context) {
    }
}
