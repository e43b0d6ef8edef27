/*
 * Cancels its dialog; it is the negative button of the exit confirmation in ExitClickListener.
 */
package app.dialog;

import android.content.DialogInterface;

public final class ExitCancelListener implements DialogInterface.OnClickListener { public final void onClick(DialogInterface dialog, int which) { dialog.cancel(); } }
