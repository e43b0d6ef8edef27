package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.calsano.yatzy.MainActivity;
import com.calsano.yatzy.R;

public final class OptionsMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OptionsMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A new dialog is built on every click. Its views are stored in activity fields,
        // overwriting those from any earlier opening.
        final Dialog dialog = new Dialog(view.getContext());
        dialog.setContentView(R.layout.dialog_options_menu);
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
        dialog.getWindow().setLayout(-1, -2);
        // Not cancelable, so it closes only by picking a flag or through idOptionsButBack.
        dialog.setCancelable(false);

        // Field numbers do not follow language order: decorImage5 sets "en" and decorImage6 sets
        // "es".
        activity.decorImage6 = (ImageView) dialog.findViewById(R.id.idFlagEsp);
        activity.decorImage5 = (ImageView) dialog.findViewById(R.id.idFlagIng);
        activity.decorImage7 = (ImageView) dialog.findViewById(R.id.idFlagFra);
        activity.decorImage8 = (ImageView) dialog.findViewById(R.id.idFlagFinland);
        activity.decorImage9 = (ImageView) dialog.findViewById(R.id.idFlagHoland);
        activity.decorImage10 = (ImageView) dialog.findViewById(R.id.idFlagSuecia);
        activity.extraButton2 = (Button) dialog.findViewById(R.id.idOptionsButBack);

        // Every flag dismisses the dialog, sets its language code, then starts MainActivity again.
        activity.decorImage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                // The language is set before the restart, so it is in place when MainActivity
                // starts again.
                activity.setLanguage("en");
                Intent intent = new Intent(activity, MainActivity.class);
                // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP (0x04000000), so activities above an
                // existing MainActivity are cleared.
                intent.setFlags(67108864);
                activity.startActivity(intent);
            }
        });

        activity.decorImage6.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                activity.setLanguage("es");
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(67108864);
                activity.startActivity(intent);
            }
        });

        activity.decorImage7.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                activity.setLanguage("fr");
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(67108864);
                activity.startActivity(intent);
            }
        });

        activity.decorImage8.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                activity.setLanguage("fi");
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(67108864);
                activity.startActivity(intent);
            }
        });

        activity.decorImage9.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                activity.setLanguage("nl");
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(67108864);
                activity.startActivity(intent);
            }
        });

        activity.decorImage10.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                activity.setLanguage("sv");
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(67108864);
                activity.startActivity(intent);
            }
        });

        activity.extraButton2.setOnClickListener(new OptionsDismissClickListener(dialog));
        dialog.show();
    }
}
