/*
 * Opens the options dialog, where the user picks the app language by tapping a flag. Each flag
 * view is looked up in the dialog's layout and stored on MainActivity. Each flag then gets a
 * handler that dismisses the dialog, calls setLanguage with a language code and starts
 * MainActivity again. The back button only dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calsano.yatzy.MainActivity;
import com.calsano.yatzy.R;

public final class OptionsMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OptionsMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A new dialog is built on every click, and the activity fields below are overwritten to
        // point at the views of the newest dialog.
        final Dialog dialog = new Dialog(view.getContext());
        // The layout must be set before the findViewById calls below; otherwise they would search
        // an empty dialog and return null.
        dialog.setContentView(R.layout.dialog_options_menu);
        // The dialog spans the full screen width, and its height fits the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dialog is not cancelable, so neither the back key nor a tap outside closes it; only
        // a flag or the back button does.
        dialog.setCancelable(false);

        activity.spanishFlag = dialog.findViewById(R.id.idFlagEsp);
        activity.englishFlag = dialog.findViewById(R.id.idFlagIng);
        activity.frenchFlag = dialog.findViewById(R.id.idFlagFra);
        activity.finnishFlag = dialog.findViewById(R.id.idFlagFinland);
        activity.dutchFlag = dialog.findViewById(R.id.idFlagHoland);
        activity.swedishFlag = dialog.findViewById(R.id.idFlagSuecia);
        activity.optionsBackButton = dialog.findViewById(R.id.idOptionsButBack);

        activity.englishFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The dialog is dismissed before the language changes. All six flag handlers
                // repeat this same order: dismiss, setLanguage, then restart MainActivity.
                dialog.dismiss();
                activity.setLanguage("en");
                Intent intent = new Intent(activity, MainActivity.class);
                // With CLEAR_TOP, activities above an existing MainActivity in the task are
                // closed. In standard launch mode that MainActivity instance is itself finished
                // and recreated, not stacked a second time.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        });

        activity.spanishFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                activity.setLanguage("es");
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        });

        activity.frenchFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                activity.setLanguage("fr");
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        });

        activity.finnishFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                activity.setLanguage("fi");
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        });

        activity.dutchFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                activity.setLanguage("nl");
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        });

        activity.swedishFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                activity.setLanguage("sv");
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        });

        // The back button only closes the dialog; the language stays as it was.
        activity.optionsBackButton.setOnClickListener(new OptionsDismissClickListener(dialog));
        dialog.show();
    }
}
