package app.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog passed in. cancel() also fires the dialog's cancel listener, if it has one,
 * before dismissing.
 */
public final class DialogDismissClickListener implements View.OnClickListener {

    public final Dialog dialog; // dialog reference that will be closed

    // Constructor: store the dialog that must be cancelled when the button is clicked.
    public DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Cancel/close the dialog when the button is pressed.
        this.dialog.cancel();
    }
}
