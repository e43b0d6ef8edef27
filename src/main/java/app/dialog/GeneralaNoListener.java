/*
 * Negative-button handler that just cancels the dialog it was clicked in.
 */
package app.dialog;

import android.content.DialogInterface;

public final class GeneralaNoListener implements DialogInterface.OnClickListener {
    @Override

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
