/*
 * Cancels the dialog whose button was clicked, whichever button it was.
 */
package app.dialog;

import android.content.DialogInterface;

public final class BackButtonListener implements DialogInterface.OnClickListener {
    
    // action
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
    
}
