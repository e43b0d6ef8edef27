/*
 * Builds and shows an alert dialog with a fixed credits text when a view is clicked, using the
 * stored activity as its context. The dialog's only button closes it through
 * CreditsCancelListener.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calsano.yatzy.MainActivity;
import com.calsano.yatzy.R;

/**
 * Muestra información de la app al usuario.
 */
public final class CreditsClickListener implements View.OnClickListener {
    /**
     * Context for the dialog builder, held for the listener's lifetime.
     */
    public final MainActivity activity;

    public CreditsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.credits);
        builder.setMessage("Created by: Example Studio \n" +
                "Icons by: Alex Sample (www.icons.example) \n" +
                "Fonts by: Niskala Huruf and Sam Placeholder \n" +
                "Animations: Daimajia \n\n"+
                "Version: 1.2.2 (11)");
        builder.setPositiveButton(R.string.back, new CreditsCancelListener());
        // show() creates and displays the dialog in one call, and no reference to it is kept.
        builder.show();
    }
}
