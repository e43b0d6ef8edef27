/*
 * Handles the exit button of a GameGenerala screen in one of two ways, chosen by isReplay. During
 * live play it asks for confirmation, saves a completed game that is not yet marked saved, and
 * returns to MainActivity. During a replay it opens a custom dialog whose buttons return to
 * MainActivity, dismiss the choice, or share the sorted scores through WhatsApp.
 */
package app.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.calsano.yatzy.GameGenerala;
import com.calsano.yatzy.MainActivity;
import com.calsano.yatzy.R;

public final class GeneralaExitClickListener implements View.OnClickListener {
    /**
     * The screen being exited. Its isReplay, isSaved, savedGame and scores fields steer what each
     * branch does.
     */
    public final GameGenerala game;

    public GeneralaExitClickListener(GameGenerala game) {
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        // Live play asks for confirmation through an AlertDialog. A replay instead uses the custom
        // dialog below with share and exit buttons.
        if (!game.isReplay) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(game);
            alertDialog.setTitle(R.string.seguro_quieres_salir);
            alertDialog.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // Only a finished game not already marked saved is stored. An unfinished game
                    // is left unsaved when exiting.
                    if (game.isGameComplete() && !game.isSaved) {
                        game.saveGame();
                    }
                    Intent i = new Intent(game, MainActivity.class);
                    // MainActivity gets "valorenviado" = "text1" on this path. The replay exit
                    // below sends no extra.
                    i.putExtra("valorenviado", "text1");
                    game.startActivity(i);
                }
            });
            alertDialog.setNegativeButton(R.string.no, new ExitCancelClickListener());
            alertDialog.show();
        }

        // Nothing between the two checks changes isReplay, so exactly one branch runs per click.
        if (game.isReplay) {

            final Dialog dialog = new Dialog(view.getContext());
            dialog.setContentView(R.layout.dialog_rep_exit);
            // The width spans the screen and the height fits the layout's content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Not cancelable, so the dialog closes only through its own buttons.
            dialog.setCancelable(false);
            Button yesButton = dialog.findViewById(R.id.idRepButSi);
            Button noButton = dialog.findViewById(R.id.idRepButNo);
            ImageView whats = dialog.findViewById(R.id.idWhats);

            yesButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // Nothing is saved on this path, unlike the live-play exit.
                    Intent intent = new Intent(game, MainActivity.class);
                    game.startActivity(intent);
                }
            });

            noButton.setOnClickListener(new ExitDialogCancelListener(dialog));

            whats.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // Plain text is the only content type, and the message goes in EXTRA_TEXT
                    // below.
                    intent.setType("text/plain");
                    // Bound to the WhatsApp package. Without it installed, startActivity throws
                    // ActivityNotFoundException, which is caught below to show a toast.
                    intent.setPackage("com.whatsapp");
                    // savedGame must be set in replay mode, because its label is read here without
                    // a null check.
                    String title = game.savedGame.label;
                    // The scores list first goes through sortScoresDescending, and the result is
                    // formatted by the static formatScores together with the game.
                    String body = GameGenerala.formatScores(game, game.sortScoresDescending(game.scores));
                    // Shared text is the header "*Generala Game* (title): " (asterisks render bold
                    // in WhatsApp), then the scores on the next line.
                    intent.putExtra(Intent.EXTRA_TEXT, "*Generala Game* (" + title + "): " + '\n' + body);
                    try {
                        game.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        // The toast text is a fixed English string rather than a resource.
                        Toast.makeText(view.getContext(), "WhatsApp not found", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Shown only after all three controls are wired, so none can be tapped before it has a
            // listener.
            dialog.show();
        }
    }
}
