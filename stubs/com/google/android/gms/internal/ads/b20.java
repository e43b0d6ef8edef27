// Plain stand-in for the Google Mobile Ads SDK, which no registry serves: only what the app calls,
// behaving as a device that no ad reaches.
package com.google.android.gms.internal.ads;

import android.util.Log;

/** The SDK's log. */
public final class b20 {
    private static final String TAG = "Ads";

    public static void b(final String message) {
        Log.d(TAG, message);
    }

    public static void h(final String message, final Throwable error) {
        Log.w(TAG, message, error);
    }
}
