/*
 * Cancels its dialog; it is the negative button when confirming the deletion of a record.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DeleteCancelListener implements DialogInterface.OnClickListener { public final void onClick(DialogInterface dialog, int which) { dialog.cancel(); } }
