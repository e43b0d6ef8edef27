// Plain stand-in for the Google Mobile Ads SDK, which no registry serves: only what the app calls,
// behaving as a device that no ad reaches.
package w3;

import android.os.Bundle;

/** An ad request; no server receives it. */
public final class e {
    public e(final a_2 builder) {
    }

    /** Builds an ad request. */
    public static final class a_2 {
        public a_2() {
        }

        /** Extras for the ad network (such as "npa"); nothing reads them. */
        public void a(final Bundle extras) {
        }
    }
}
