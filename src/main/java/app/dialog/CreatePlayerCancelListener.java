/*
 * Dialog button handler that cancels the dialog it belongs to, closing it with no further action.
 */
package app.dialog;

import android.content.DialogInterface;

public final class CreatePlayerCancelListener implements DialogInterface.OnClickListener { public final void onClick(DialogInterface dialog, int which) { dialog.cancel(); } }
