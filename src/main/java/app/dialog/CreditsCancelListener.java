/*
 * Closes the credits dialog by cancelling it when its button is pressed, whatever the button id.
 */
package app.dialog;

import android.content.DialogInterface;

/**
 * Cancela el cuadro de diálogo de créditos.
 */
public final class CreditsCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
