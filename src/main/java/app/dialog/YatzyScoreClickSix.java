/*
 * Shows a dialog of sixes values over GameYatzy and saves the tapped one in the current player's
 * sheet. It then redraws with showPlayerScores and hands the turn on with nextPlayer 750 ms later,
 * so the redraw always comes before the turn change.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import com.calsano.yatzy.GameYatzy;
import com.calsano.yatzy.R;

/**
 * Lets the current player choose a value for sixes from options; which is used directly as an
 * index into options.
 */
public final class YatzyScoreClickSix implements View.OnClickListener {
    
    /**
     * Both the dialog context and the owner of scoreSheets, currentPlayer and the redraw and turn
     * methods used below.
     */
    public final GameYatzy game;
    
    public final String[] options;
    
    // constructor
    public YatzyScoreClickSix(GameYatzy game, String[] options) {
        this.game = game;
        this.options = options;
    }
    
    // action
    public final void onClick(View view) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.game);
        builder.setTitle(R.string.puntuacion_game_in);
        // The listener is passed inline. setItems fills the rows from options, sends each tap's
        // index back here, and closes the dialog on that tap.
        builder.setItems(options, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                // An empty entry stores -1 and shows no animation. Any other entry must be a
                // decimal int, or parseInt throws.
                if (options[which].isEmpty()) {
                    game.scoreSheets.get(game.currentPlayer).sixes = -1;
                } else {
                    game.scoreSheets.get(game.currentPlayer).sixes = Integer.parseInt(options[which]);
                    // Parsed again from the same string, so the animation always shows the stored
                    // value.
                    game.showRoundAnimation(Integer.parseInt(options[which]));
                }
                
                game.showPlayerScores(game.currentPlayer);
                // Waits 750 ms so the updated scores stay visible before nextPlayer passes the
                // turn.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        game.nextPlayer();
                    }
                }, 750);
            }
        });
        builder.show();
    }
    
}
