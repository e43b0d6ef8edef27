/*
 * Dismisses the given dialog when a view is clicked; the game type dialog uses it for its back
 * button.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Elimina un cuadro de diálogo al hacer clic en un botón.
 */
public final class DialogDismissListener implements View.OnClickListener
{
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
