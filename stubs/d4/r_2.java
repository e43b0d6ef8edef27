// Plain stand-in for the Google Mobile Ads SDK, which no registry serves: only what the app calls,
// behaving as a device that no ad reaches.
package d4;

import com.google.android.gms.internal.ads.oj;

/** Holds the flag values. */
public final class r_2 {
    public static final r_2 d = new r_2();

    public final Flags c = new Flags();

    /** Reads a flag: every flag is off. */
    public static final class Flags {
        public Object a(final oj flag) {
            return Boolean.FALSE;
        }
    }
}
