/*
 * Negative-button handler for StatsActivity's delete-player confirmation; it only cancels the
 * dialog.
 */
package com.calsano.yatzy;

import android.content.DialogInterface;

public final class CancelDeleteListener implements DialogInterface.OnClickListener {
    @Override public void onClick(final DialogInterface dialog, final int which) { dialog.cancel(); }
}
