// Plain stand-in for the Google Consent SDK, which no registry serves: only what the app calls,
// behaving as a device that no consent server reaches.
package com.google.ads.consent;

import android.content.Context;

/** The user's consent information. */
public final class ConsentInformation {

    public static ConsentInformation d(final Context context) {
        return new ConsentInformation();
    }

    /** Asks the consent server for the status: no answer comes, so the listener is told the update failed. */
    public void i(final String[] publisherIds, final ConsentInfoUpdateListener listener) {
        // Fails inside this call, on the caller's thread; the Consent SDK answers later, after a
        // network request.
        listener.a();
    }

    /** Whether the user is in the EEA or the location is unknown: with no server answer it is unknown. */
    public boolean f() {
        return true;
    }
}
