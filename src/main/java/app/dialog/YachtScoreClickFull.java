/*
 * On a tap, this opens a list dialog of options, and the chosen entry becomes the fullHouse score
 * of game's current player. The entry is written before showPlayer redraws that player. nextPlayer
 * is deferred 750 ms, so every step before the delay addresses the player who picked.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog.Builder;

import com.calsano.yatzy.GameYacht;
import com.calsano.yatzy.R;

/**
 * Offers the full-house choices for the current player. Each option is score text, and an empty
 * option crosses the category out.
 */
public final class YachtScoreClickFull implements View.OnClickListener {
    public final GameYacht game;
    public final String[] options;
    public YachtScoreClickFull(GameYacht game, String[] options) { this.game = game; this.options = options; }
    public final void onClick(View v) {
        // game is the dialog's Context, so the activity must still be running when the view is
        // tapped.
        Builder builder = new Builder(game);
        builder.setTitle(R.string.puntuacion_game_in);
        DialogInterface.OnClickListener puntosClickListener = new DialogInterface.OnClickListener() { public final void onClick(DialogInterface dialog, int which) {
            // An empty option is stored as -1 because parseInt would throw on it. Non-empty
            // options must be plain integer text.
            if (options[which].isEmpty()) {
                game.scores.get(game.currentPlayerIndex).fullHouse = -1;
            } else {
                // For options {"", "25"}, which 1 stores 25 and animates 25, while which 0 stores
                // -1 and shows nothing.
                game.scores.get(game.currentPlayerIndex).fullHouse = Integer.parseInt(options[which]);
                game.showRollAnimation(Integer.parseInt(options[which]));
            }
            game.showPlayer(game.currentPlayerIndex);
            // The turn passes 750 ms after the updated score is shown.
            new Handler().postDelayed(new Runnable() { public final void run() { game.nextPlayer(); } }, 750);
        }};
        // Picking a row closes this item list dialog without any explicit dismiss.
        builder.setItems(options, puntosClickListener);
        builder.show();
    }
}
