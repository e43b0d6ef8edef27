/*
 * Presents the full-house choices in a dialog. On a pick it writes fullHouse on the sheet at
 * currentPlayerIndex, refreshes the display and schedules nextPlayer.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calsano.yatzy.Game;
import com.calsano.yatzy.R;

/**
 * Same flow as GameScoreClickFourOfAKind, but it writes fullHouse instead of fourOfAKind.
 */
public final class GameScoreClickFull implements View.OnClickListener {
    public final Game game;
    /**
     * Item labels shown in the dialog. Each must be empty or an integer string, and which picks
     * one by position.
     */
    public final String[] scores;

    public GameScoreClickFull(Game game, String[] scores) {
        this.game = game;
        this.scores = scores;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(game);
        builder.setTitle(R.string.puntuacion_game_in);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, final int which) {
                // An empty entry stores -1 without animation. Other entries must parse as an int,
                // or parseInt throws.
                if (scores[which].isEmpty()) {
                    game.scores.get(game.currentPlayerIndex).fullHouse = -1;
                } else {
                    // The label is parsed twice, once for storage and once for the animation. Both
                    // calls read the same string, so they give the same value.
                    game.scores.get(game.currentPlayerIndex).fullHouse = Integer.parseInt(scores[which]);
                    game.showPointsAnimation(Integer.parseInt(scores[which]));
                }
                game.showPlayerScores(game.currentPlayerIndex);
                // The 750 ms delay lets the refreshed scores show before nextPlayer. The turn
                // advances even when the entry was empty.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // Runs on the main thread, where the Handler was created inside the dialog
                        // callback.
                        game.nextPlayer();
                    }
                }, 750L);
            }
        };

        // Items appear in array order, so position which maps straight back to scores[which].
        builder.setItems(scores, listener);
        builder.show();
    }
}
