/*
 * Closes the options dialog with dismiss rather than cancel, so any cancel listener set on the
 * dialog is not run.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

public final class OptionsDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public OptionsDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
