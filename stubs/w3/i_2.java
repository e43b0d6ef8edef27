// Plain stand-in for the Google Mobile Ads SDK, which no registry serves: only what the app calls,
// behaving as a device that no ad reaches.
package w3;

/** The error an ad load answers with. */
public final class i_2 {
    public i_2() {
    }
}
