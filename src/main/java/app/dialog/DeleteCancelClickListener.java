/*
 * Cancels the dialog this button belongs to, closing the delete confirmation without removing
 * anything.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DeleteCancelClickListener implements DialogInterface.OnClickListener {

    public DeleteCancelClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
