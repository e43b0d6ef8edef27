/*
 * Links the consent form back to MainActivity. c() calls h() on activity.consentForm, which
 * ConsentUpdateListener stores before the form is used. a() passes the chosen status on to
 * loadInterstitial as a personalization flag.
 */
package com.calsano.yatzy;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

public final class ConsentFormCallback extends ConsentFormListener {
    public final MainActivity activity;

    public ConsentFormCallback(final MainActivity activity) {
        this.activity = activity;
    }

    // shows the consent form
    @Override
    public void c() {
        activity.consentForm.h(); }

    @Override public void b() {}

    @Override
    public void a(final ConsentStatus consentStatus) {
        // Only NON_PERSONALIZED and PERSONALIZED reach loadInterstitial; any other status returns
        // without calling it.
        boolean personalized = false;
        switch (consentStatus) {
            case NON_PERSONALIZED: personalized = false; break;
            case PERSONALIZED: personalized = true; break;
	    default:
		return;
        }
        activity.loadInterstitial(personalized);
    }

    @Override public void d() {}

}
