/*
 * View click handler that cancels the dialog passed in at construction; it serves a button inside
 * a custom dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

public final class ExitDismissListener implements View.OnClickListener { public final Dialog dialog;
    public ExitDismissListener(Dialog dialog) { this.dialog = dialog; } public final void onClick(View v) { dialog.cancel(); }
}
