/*
 * Closes the confirmation dialog by cancelling it when its button is pressed.
 */
package app.dialog;

import android.content.DialogInterface;

public final class ExitCancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
