/*
 * Lets the current GameYatzy player choose a ones score from a list dialog. It stores the score in
 * that player's scoreSheets entry, calls showPlayerScores and passes the turn after 750 ms.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calsano.yatzy.GameYatzy;
import com.calsano.yatzy.R;

public final class YatzyScoreClickOne implements View.OnClickListener {
    /**
     * Activity hosting the dialog; its scoreSheets list is indexed by currentPlayer.
     */
    public final GameYatzy yatzy;
    /**
     * Entries shown in the list, in order; the click position which indexes into this array.
     */
    public final String[] scores;

    public YatzyScoreClickOne(GameYatzy yatzy, String[] scores) {
        this.yatzy = yatzy;
        this.scores = scores;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(yatzy);
        builder.setTitle(R.string.puntuacion_game_in);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, final int which) {
                // An empty entry sets ones to -1 with no animation. Other entries must
                // parse as an int, or parseInt throws.
                if (scores[which].isEmpty()) {
                    yatzy.scoreSheets.get(yatzy.currentPlayer).ones = -1;
                } else {
                    yatzy.scoreSheets.get(yatzy.currentPlayer).ones = Integer.parseInt(scores[which]);
                    yatzy.showRoundAnimation(Integer.parseInt(scores[which]));
                }
                // Still the scorer's index, since nextPlayer runs only after the delay below.
                yatzy.showPlayerScores(yatzy.currentPlayer);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        yatzy.nextPlayer();
                    }
                }, 750L);
            }
        };

        // Tapping an item dismisses the dialog and passes its position to listener.
        builder.setItems(scores, listener);
        builder.show();
    }
}
