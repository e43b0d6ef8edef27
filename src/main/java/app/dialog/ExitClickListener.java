/*
 * Handles the exit button of a game screen, and which dialog appears depends on whether the game
 * is a replay. For a live game it asks for confirmation and, on yes, saves a completed, unsaved
 * game before starting the main activity. For a replay it shows a custom dialog that cannot be
 * cancelled. Its buttons either go to the main activity, dismiss the dialog, or send a text
 * summary of the sorted scores through a share intent.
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

import androidx.appcompat.app.AlertDialog.Builder;

import com.calsano.yatzy.GameYatzy;
import com.calsano.yatzy.MainActivity;
import com.calsano.yatzy.R;

public final class ExitClickListener implements View.OnClickListener {
    public final GameYatzy game;
    public ExitClickListener(GameYatzy game) { this.game = game; }
    public final void onClick(final View v) {
        if (!game.isReplay) {
            Builder builder = new Builder(game);
            builder.setTitle(R.string.seguro_quieres_salir);
            builder.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                    // Saving only a complete game that is not yet saved keeps it from being stored
                    // twice when exit is confirmed after an earlier save.
                    if (game.isGameComplete() && !game.isSaved) { game.saveGame(); }
                    Intent intent = new Intent(game, MainActivity.class);
                    intent.putExtra("valorenviado", "text1");
                    game.startActivity(intent);
                }
            });
            builder.setNegativeButton(R.string.no, new ExitCancelListener());
            builder.show();
        }
        // The flag is tested separately from the branch above; while it stays unchanged, only one
        // of the two dialogs appears per click.
        if (game.isReplay) {
            final Dialog dialog = new Dialog(v.getContext());
            dialog.setContentView(R.layout.dialog_rep_exit);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Back presses and outside touches will not close this dialog, so closing it is left
            // to the No button through ExitDismissListener.
            dialog.setCancelable(false);
            Button btnSi = dialog.findViewById(R.id.idRepButSi);
            Button btnNo = dialog.findViewById(R.id.idRepButNo);
            ImageView whatsapp = dialog.findViewById(R.id.idWhats);
            btnSi.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    Intent intent = new Intent(game, MainActivity.class);
                    game.startActivity(intent);
                }
            });
            btnNo.setOnClickListener(new ExitDismissListener(dialog));
            whatsapp.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    Intent appintent = new Intent(Intent.ACTION_SEND);
                    appintent.setType("text/plain");
                    appintent.setPackage("com.whatsapp");
                    // The shared text is the record label followed by the score sheets, sorted by
                    // total and formatted by GameYatzy.formatScores.
                    appintent.putExtra(Intent.EXTRA_TEXT, "*Yatzy Game* (" + game.gameRecord.label + "): \n" + GameYatzy.formatScores(game,game.sortByTotal(game.scoreSheets)));
                    try {
                        game.startActivity(appintent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(v.getContext(), "WhatsApp not found", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            dialog.show();
        }
    }
}
