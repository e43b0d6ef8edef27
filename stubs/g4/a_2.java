// Plain stand-in for the Google Mobile Ads SDK, which no registry serves: only what the app calls,
// behaving as a device that no ad reaches.
package g4;

import android.app.Activity;
import android.content.Context;

import w3.e;
import w3.i_2;

/** An interstitial ad. None ever loads, so no instance is made. */
public abstract class a_2 {

    /** Loads an interstitial: no ad arrives, so the callback is told the load failed. */
    public static void b(final Context context, final String adUnitId, final e request, final b_2 callback) {
        // Fails synchronously on the caller's thread, whereas the SDK's InterstitialAd.load
        // answers asynchronously.
        callback.f(new i_2());
    }

    /** Sets the callback for the ad's full-screen content. */
    public abstract void c(androidx.activity.result.c_2 callback);

    /** Shows the ad over the activity. */
    public abstract void e(Activity activity);
}
