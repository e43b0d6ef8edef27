package com.calsano.yatzy;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog with cancel, leaving the current screen underneath.
 */
final class DialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    DialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
