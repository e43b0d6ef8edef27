// Plain stand-in for the Google Consent SDK, which no registry serves: only what the app calls,
// behaving as a device that no consent server reaches.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
