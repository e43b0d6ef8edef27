/*
 * Cancels its dialog; it is the back button of the rules dialog built in RulesInfoClickListener.
 */
package app.dialog;

import android.content.DialogInterface;

public final class RulesInfoCancelListener implements DialogInterface.OnClickListener { public final void onClick(DialogInterface dialog, int which) { dialog.cancel(); } }
