/*
 * Cancels the Yatzy rules dialog when its back button is pressed.
 */
package app.dialog;

import android.content.DialogInterface;

public final class YatzyInfoCloseClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
