// Plain stand-in for the Google Mobile Ads SDK, which no registry serves: only what the app calls,
// behaving as a device that no ad reaches.
package callback;

/** Listener of a banner's ad events. */
public abstract class ResultCallback {
    public abstract void onResult(ResultData data);
}
