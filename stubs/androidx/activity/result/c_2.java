// Plain stand-in for the Google Mobile Ads SDK, which no registry serves: only what the app calls,
// behaving as a device that no ad reaches.
package androidx.activity.result;

/** Callback for the full-screen content of a shown ad. */
public abstract class c_2 {
    public abstract void c();

    public abstract void i();

    public abstract void k();

    /** The ad was dismissed. */
    public abstract void e();

    /** The ad failed to show. */
    public abstract void g();
}
