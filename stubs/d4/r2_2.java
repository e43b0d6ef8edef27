// Plain stand-in for the Google Mobile Ads SDK, which no registry serves: only what the app calls,
// behaving as a device that no ad reaches.
package d4;

/** The initialisation listener given to the settings manager. */
public final class r2_2 {
    public r2_2(final s2_2 manager) {
    }
}
