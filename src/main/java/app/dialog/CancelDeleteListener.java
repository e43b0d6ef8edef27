/*
 * Cancels the clicked dialog; the delete prompt uses it as its "no" button.
 */
package app.dialog;

import android.content.DialogInterface;

public final class CancelDeleteListener implements DialogInterface.OnClickListener {
    
    // action
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
