package app.dialog;

import android.content.DialogInterface;

// Listener for the cancel button in the exit dialog.
public final class GameExitCancelClickListener implements DialogInterface.OnClickListener {

    // Handle click on the cancel button.
    // Just close the dialog and do nothing else.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Close/cancel the dialog.
        dialog.cancel();
    }
}
