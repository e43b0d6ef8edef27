// Plain stand-in for the Google Mobile Ads SDK, which no registry serves: only what the app calls,
// behaving as a device that no ad reaches.
package b4;

/** Told when the ads initialisation has completed. */
public interface c_2 {
    void a();
}
