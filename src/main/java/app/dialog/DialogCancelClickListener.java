/*
 * Handles a view click by cancelling the dialog given to the constructor, so a button inside a
 * custom dialog can close it.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}
