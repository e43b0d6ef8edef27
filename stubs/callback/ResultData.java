// Plain stand-in for the Google Mobile Ads SDK, which no registry serves: only what the app calls,
// behaving as a device that no ad reaches.
package callback;

/** What a banner's ad event carries. */
public class ResultData {
}
