package com.calsano.yatzy;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the finish dialog with cancel(), leaving the score board visible underneath.
 */
public final class CancelDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}
