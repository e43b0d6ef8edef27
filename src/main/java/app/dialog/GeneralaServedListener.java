/*
 * Handles the served-generala claim: a confirmation alert comes first, and on yes the current
 * player is marked, the match is saved and finished, and a non-cancelable result dialog is shown.
 * The claim reads and writes shared state on the GameGenerala instance: isSaved, scores,
 * currentPlayerIndex and isFinished. The result dialog wires three buttons to other listeners for
 * going home, closing the dialog and sharing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calsano.yatzy.GameGenerala;
import com.calsano.yatzy.R;

public final class GeneralaServedListener implements View.OnClickListener {
    public final GameGenerala game;

    public GeneralaServedListener(GameGenerala game) {
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // A match already saved accepts no claim, so the click does nothing and no alert appears.
        if(game.isSaved) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(game);
        builder.setTitle("Generala Servida:");
        builder.setMessage("Con esto ganaras la partida!");

        builder.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Setting the flag on the current player's row is what the winner search below
                // later finds.
                game.scores.get(game.currentPlayerIndex).doubleGenerala = 1;
                game.showPlayerScores(game.currentPlayerIndex);

                // Rechecked at click time, so a save made while the alert was open is not
                // repeated.
                if (!game.isSaved) {
                    game.saveGame();
                }
                game.isFinished = true;

                final Dialog finishDialog = new Dialog(game);
                finishDialog.setContentView(R.layout.dialog_finish_generalaservida);
                finishDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Not cancelable, so the back key and outside taps do not close it.
                finishDialog.setCancelable(false);

                TextView idFinalName1 = finishDialog.findViewById(R.id.idFinalName1);
                TextView idFinalPunt1 = finishDialog.findViewById(R.id.idFinalPunt1);
                Button idFinalButBack = finishDialog.findViewById(R.id.idFinalButBack);
                Button idFinalButScores = finishDialog.findViewById(R.id.idFinalButScores);
                ImageView idFinishWhats = finishDialog.findViewById(R.id.idFinishWhats);

                // Buscar el jugador que logró la generala servida
                String winnerName = null;
                // The shown winner is the first player in scores order with doubleGenerala equal
                // to 1.
                for (int i = 0; i < game.scores.size(); i++) {
                    if (game.scores.get(i).doubleGenerala == 1) {
                        winnerName = game.scores.get(i).name;
                        break;
                    }
                }
                // If an earlier player in the list already had the flag, that player's name shows
                // instead of the current player's.
                idFinalName1.setText(winnerName);

                idFinalPunt1.setText("WoW");
                idFinalButBack.setOnClickListener(new GeneralaHomeClickListener(game));
                idFinalButScores.setOnClickListener(new DialogCancelClickListener(finishDialog));
                idFinishWhats.setOnClickListener(new ShareResultListener(game));

                finishDialog.show();
            }
        });
        builder.setNegativeButton(R.string.no, new GeneralaNoListener());
        builder.show();
    }
}
