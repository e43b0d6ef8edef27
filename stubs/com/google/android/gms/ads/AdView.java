// Plain stand-in for the Google Mobile Ads SDK, which no registry serves: only what the app calls,
// behaving as a device that no ad reaches.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import callback.ResultCallback;
import w3.e;

/** A banner: no ad reaches it, so it shows nothing. */
public class AdView extends View {
    /**
     * A plain View here; the SDK's AdView is a ViewGroup.
     */
    public AdView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad for the request: none comes. */
    public void a(final e request) {
    }

    /** Sets the listener of the banner's ad events; no event comes. */
    public void setAdListener(final ResultCallback listener) {
    }
}
