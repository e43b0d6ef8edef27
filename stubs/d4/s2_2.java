// Plain stand-in for the Google Mobile Ads SDK, which no registry serves: only what the app calls,
// behaving as a device that no ad reaches.
package d4;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import b4.c_2;
import com.google.android.gms.internal.ads.us;

/** Manages the one initialisation of the ads SDK. */
public final class s2_2 {
    private static final s2_2 instance = new s2_2();

    /** Lock of the flags c and d and of the listener list b. */
    public final Object a = new Object();
    /** Listeners waiting for the initialisation to complete. */
    public final List<c_2> b = new ArrayList<>();
    /** Initialisation under way. */
    public boolean c;
    /** Initialisation completed. */
    public boolean d;
    /** Lock held while the initialisation is set up. */
    public final Object e = new Object();
    /** The settings manager; made by a(Context). */
    public Settings f;

    public static s2_2 c() {
        return instance;
    }

    /** Called when the initialisation has already completed: there is nothing to report. */
    public void b() {
    }

    /** Makes the settings manager when there is none yet. */
    public void a(final Context context) {
        if (f == null) {
            f = new Settings();
        }
    }

    /** Runs the initialisation on the calling thread: it completes at once and tells its listeners. */
    public void e(final Context context) {
        final List<c_2> listeners;
        synchronized (a) {
            c = false;
            d = true;
            listeners = new ArrayList<>(b);
            b.clear();
        }
        for (final c_2 listener : listeners) {
            listener.a();
        }
    }

    /** The settings manager. With no ad service there is nothing to register with. */
    public static final class Settings {
        public void z0(final r2_2 listener) throws RemoteException {
        }

        public void R0(final us adapters) throws RemoteException {
        }
    }
}
