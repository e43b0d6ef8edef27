/*
 * Shows the fourOfAKind choices as a dialog list. A pick stores the value on the current player's
 * sheet, redraws that sheet and hands the turn on. The steps match the other category listeners
 * and differ only in the field written.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calsano.yatzy.Game;
import com.calsano.yatzy.R;

public final class GameScoreClickFourOfAKind implements View.OnClickListener {
    public final Game game;
    /**
     * Dialog labels, not the Game's list of sheets. The dialog's which index selects an entry
     * here.
     */
    public final String[] scores;

    public GameScoreClickFourOfAKind(Game game, String[] scores) {
        this.game = game;
        this.scores = scores;
    }

    @Override
    public final void onClick(View view) {
        // The Game activity is the dialog context, so the list appears over the game screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(game);
        builder.setTitle(R.string.puntuacion_game_in);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, final int which) {
                // An empty entry stores -1 and skips the animation. Any other entry must parse as
                // an int, or parseInt throws.
                if (scores[which].isEmpty()) {
                    game.scores.get(game.currentPlayerIndex).fourOfAKind = -1;
                } else {
                    // currentPlayerIndex is read when the item is tapped, not when the dialog was
                    // opened.
                    game.scores.get(game.currentPlayerIndex).fourOfAKind = Integer.parseInt(scores[which]);
                    game.showPointsAnimation(Integer.parseInt(scores[which]));
                }
                game.showPlayerScores(game.currentPlayerIndex);
                // nextPlayer runs 750 ms later so the updated scores stay visible first. The turn
                // advances even for an empty entry.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        game.nextPlayer();
                    }
                }, 750L);
            }
        };

        builder.setItems(scores, listener);
        builder.show();
    }
}
