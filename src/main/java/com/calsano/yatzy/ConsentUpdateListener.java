/*
 * Reacts to a consent status update for MainActivity, acting only when f() on the current
 * ConsentInformation returns true. An UNKNOWN status builds a consent form and hands it to the
 * activity. NON_PERSONALIZED or PERSONALIZED goes straight to loadInterstitial with
 * personalization off or on.
 */
package com.calsano.yatzy;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public final class ConsentUpdateListener implements ConsentInfoUpdateListener {
    public final MainActivity activity;

    public ConsentUpdateListener(final MainActivity activity, final ConsentInformation consentInformation) {
        this.activity = activity;
    }

    @Override
    public void b(final ConsentStatus consentStatus) {
        MainActivity act = activity;
        final ConsentInformation consentInformation = ConsentInformation.d(act.getBaseContext());
        if (consentInformation.f()) {
            switch (consentStatus) {
                case UNKNOWN:	
                	URL privacyUrl = null;
                	try { privacyUrl = new URL("https://dice-games-blog.example/p/privacy-policy.html");
                	} catch (final MalformedURLException e) { e.printStackTrace(); }
                	// The form is given a ConsentFormCallback for the same activity, so the status
                	// picked in the form also ends at loadInterstitial.
                	final ConsentForm.Builder formBuilder = new ConsentForm.Builder(act, privacyUrl);
                	formBuilder.g(new ConsentFormCallback(act));
                	formBuilder.i();
                	formBuilder.h();
                	// The form is stored on the activity before g() runs, because
                	// ConsentFormCallback.c() reaches it only through activity.consentForm.
                	act.consentForm = new ConsentForm(formBuilder);
                	act.consentForm.g();
                	break;
                case NON_PERSONALIZED: act.loadInterstitial(false); break;
                case PERSONALIZED: act.loadInterstitial(true); break;
		// Any other status does nothing here.
		default:
			break;
            }
        }
    }

    @Override public void a() {}
}
