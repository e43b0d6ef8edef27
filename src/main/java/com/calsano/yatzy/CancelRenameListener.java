/*
 * Negative-button handler for StatsActivity's rename-player dialog; it only cancels the dialog.
 */
package com.calsano.yatzy;

import android.content.DialogInterface;

public final class CancelRenameListener implements DialogInterface.OnClickListener {
    @Override public void onClick(final DialogInterface dialog, final int which) { dialog.cancel(); }
}
