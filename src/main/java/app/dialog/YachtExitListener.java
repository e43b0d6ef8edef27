/*
 * Handles the exit control of the Yacht screen, with behaviour split on the game's isReplay flag.
 * For a live match it asks for confirmation, saves only a complete and not yet saved match, and
 * returns to MainActivity. For a replay it shows a fixed exit dialog whose buttons return home,
 * close the dialog, or share the sorted scores as plain text.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.calsano.yatzy.GameYacht;
import com.calsano.yatzy.MainActivity;
import com.calsano.yatzy.R;

public final class YachtExitListener implements View.OnClickListener {
    public final GameYacht game;

    public YachtExitListener(GameYacht game) {
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        if(!game.isReplay){

            AlertDialog.Builder builder = new AlertDialog.Builder(game);
            builder.setTitle(R.string.seguro_quieres_salir);

            builder.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // An unfinished match is left unsaved on exit, and a saved one is not saved
                    // twice.
                    if (game.allScoresFilled() && !game.isSaved) {
                        game.saveGame();
                    }
                    Intent intent = new Intent(game, MainActivity.class);
                    // Only this path adds the valorenviado extra; the replay path starts
                    // MainActivity without it.
                    intent.putExtra("valorenviado", "text1");
                    game.startActivity(intent);


                }
            });
            builder.setNegativeButton(R.string.no, new YachtNoListener());
            builder.show();

        }
        if(game.isReplay){
            final Dialog dialog = new Dialog(v.getContext());
            dialog.setContentView(R.layout.dialog_rep_exit);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Not cancelable, so back and outside taps keep it open; No closes it through
            // DismissDialogListener.
            dialog.setCancelable(false);


            Button idRepButSi =dialog.findViewById(R.id.idRepButSi);
            Button idRepButNo =dialog.findViewById(R.id.idRepButNo);
            ImageView idWhats =dialog.findViewById(R.id.idWhats);

            idRepButSi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(game, MainActivity.class);
                    game.startActivity(intent);
                }
            });
            idRepButNo.setOnClickListener(new DismissDialogListener(dialog));
            idWhats.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share text is a header with the saved match label, followed by
                    // buildScoreText over the scores ordered by sortByScore.
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    // Limited to one app's package; if that app is absent, startActivity throws
                    // and the catch below shows a toast instead of crashing.
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT,"*Yacht Game* ("+game.savedGame.label +"): \n"+GameYacht.buildScoreText(game, game.sortByScore(game.scores)));
                    try {
                        game.startActivity(whatsappIntent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        android.widget.Toast.makeText(v.getContext(), "WhatsApp not found", android.widget.Toast.LENGTH_SHORT).show();
                    }
                }
            });
            dialog.show();
        }
    }
}
