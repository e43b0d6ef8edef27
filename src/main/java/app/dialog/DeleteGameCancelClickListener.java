package app.dialog;

import android.content.DialogInterface;

// Listener for the cancel button in the delete confirmation dialog.
public final class DeleteGameCancelClickListener implements DialogInterface.OnClickListener {

    // Handle click on the cancel button.
    // Just close the dialog and do nothing else.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancel/close the dialog.
        dialog.cancel();
    }
}
