// Plain stand-in for the Google Consent SDK, which no registry serves: only what the app calls,
// behaving as a device that no consent server reaches.
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

/** A consent form: no form is served, so it never loads and never shows. */
public final class ConsentForm {
    public ConsentForm(final Builder builder) {
    }

    /** Loads the form: nothing comes. */
    public void g() {
    }

    /** Shows the form: there is none to show. */
    public void h() {
    }

    /** Builds a consent form around the privacy policy URL. */
    public static final class Builder {
        public Builder(final Context context, final URL privacyUrl) {
        }

        /** Sets the form's listener. */
        public void g(final ConsentFormListener listener) {
        }

        /** An option of the form. */
        public void i() {
        }

        /** An option of the form. */
        public void h() {
        }
    }
}
