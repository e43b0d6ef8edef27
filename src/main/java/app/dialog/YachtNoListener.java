/*
 * Negative-button handler for the Yacht exit alert; it cancels that alert.
 */
package app.dialog;

import android.content.DialogInterface;

public final class YachtNoListener implements DialogInterface.OnClickListener {
    @Override

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
