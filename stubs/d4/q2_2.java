// Plain stand-in for the Google Mobile Ads SDK, which no registry serves: only what the app calls,
// behaving as a device that no ad reaches.
package d4;

import android.content.Context;

/** Runs the initialisation on an executor's thread. */
public final class q2_2 implements Runnable {
    private final s2_2 manager;
    private final Context context;

    public q2_2(final s2_2 manager, final Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.e(context);
    }
}
