// Plain stand-in for the Google Consent SDK, which no registry serves: only what the app calls,
// behaving as a device that no consent server reaches.
package com.google.ads.consent;

/** Events of a consent form. */
public abstract class ConsentFormListener {
    /** The form has loaded. */
    public abstract void c();

    public abstract void b();

    /** The form was closed with this status. */
    public abstract void a(ConsentStatus consentStatus);

    public abstract void d();
}
