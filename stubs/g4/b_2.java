// Plain stand-in for the Google Mobile Ads SDK, which no registry serves: only what the app calls,
// behaving as a device that no ad reaches.
package g4;

import w3.i_2;

/** Callback of an interstitial load. */
public abstract class b_2 {

    /** The ad has loaded. */
    public void j(final Object loadedAd) {
    }

    /** The load failed. */
    public void f(final i_2 loadAdError) {
    }
}
