/*
 * Click listener that cancels the dialog it was built with, so a button inside that dialog can
 * close it.
 */
package com.calsano.yatzy;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}
