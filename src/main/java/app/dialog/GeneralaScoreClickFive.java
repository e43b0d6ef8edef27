/*
 * On a tap, this shows a list dialog of options, and picking one writes the fives score of game's
 * current player. The order matters: the value is stored first so that showPlayerScores draws it.
 * nextPlayer runs last and 750 ms later, so the write and the redraw both use the
 * currentPlayerIndex that was current at the tap. Nothing here checks whether fives was already
 * filled.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import com.calsano.yatzy.GameGenerala;
import com.calsano.yatzy.R;

/**
 * Lets the current player choose a value for fives from options; which is used directly as an
 * index into options.
 */
public final class GeneralaScoreClickFive implements View.OnClickListener {
    
    public final GameGenerala game;
    
    public final String[] options;
    
    // constructor
    public GeneralaScoreClickFive(GameGenerala game, String[] options) {
        this.game = game;
        this.options = options;
    }
    
    // action
    public final void onClick(View view) {
        // game is the dialog's Context, so the activity must still be running when the view is
        // tapped.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.game);
        builder.setTitle(R.string.puntuacion_game_in);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            // which is the tapped row, so it always indexes inside options. For options {"", "0",
            // "15"}, which 1 stores 0 and still animates 0, while which 0 stores -1 with no
            // animation.
            public final void onClick(DialogInterface dialog, int which) {
                // An empty entry stores -1 and shows no animation. Any other entry must be a
                // decimal int, or parseInt throws.
                if (options[which].isEmpty()) {
                    game.scores.get(game.currentPlayerIndex).fives = -1;
                } else {
                    game.scores.get(game.currentPlayerIndex).fives = Integer.parseInt(options[which]);
                    game.showRollAnimation(Integer.parseInt(options[which]));
                }
                
                game.showPlayerScores(game.currentPlayerIndex);
                // Waits 750 ms so the updated scores stay visible before nextPlayer passes the
                // turn on.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        game.nextPlayer();
                    }
                }, 750);
            }
        });
        // A plain item list closes the dialog itself once the listener has run, so nothing here
        // dismisses it.
        builder.show();
    }
}
