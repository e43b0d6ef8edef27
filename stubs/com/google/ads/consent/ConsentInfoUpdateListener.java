// Plain stand-in for the Google Consent SDK, which no registry serves: only what the app calls,
// behaving as a device that no consent server reaches.
package com.google.ads.consent;

/** Answer to a consent information update. */
public interface ConsentInfoUpdateListener {
    /** The update succeeded with this status. */
    void b(ConsentStatus consentStatus);

    /** The update failed. */
    void a();
}
