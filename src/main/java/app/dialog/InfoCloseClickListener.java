/*
 * Handles the rules dialog's back button by cancelling the dialog when it is pressed.
 */
package app.dialog;

import android.content.DialogInterface;

public final class InfoCloseClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
