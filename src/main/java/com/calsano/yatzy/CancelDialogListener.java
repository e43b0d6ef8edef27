/*
 * Click listener that cancels the dialog it was given; Game uses it to close the finish dialog.
 */
package com.calsano.yatzy;

import android.app.Dialog;
import android.view.View;

public final class CancelDialogListener implements View.OnClickListener {
    public final Dialog dialog;
    public CancelDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }
}
