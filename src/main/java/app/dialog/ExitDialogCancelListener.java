/*
 * Handles a view click by cancelling the dialog passed to the constructor, which closes that
 * dialog on screen.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

public final class ExitDialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public ExitDialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}
