/*
 * Shows a dialog of yacht score choices for GameYacht and writes the pick into the yatzy field of
 * the current player's entry in game.scores. Like the threes dialog for the same game, it redraws
 * the player with showPlayer and then defers nextPlayer by 750 ms.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calsano.yatzy.GameYacht;
import com.calsano.yatzy.R;

/**
 * Lets the current player pick one of scoreOptions as this turn's yatzy, then moves to the
 * next turn.
 */
public final class YachtScoreClickYacht implements View.OnClickListener {
    public final GameYacht game;
    /**
     * These are the dialog rows, in order. The tapped index reads this same array, so an empty
     * string here becomes a row that stores -1.
     */
    public final String[] scoreOptions;

    public YachtScoreClickYacht(GameYacht game, String[] scoreOptions) {
        this.game = game;
        this.scoreOptions = scoreOptions;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(game);
        builder.setTitle(R.string.puntuacion_game_in);

        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty option stores -1 and skips showRollAnimation. Any other option must parse
                // as an int, or parseInt throws.
                if (scoreOptions[which].isEmpty()) {
                    game.scores.get(game.currentPlayerIndex).yatzy = -1;
                } else {
                    game.scores.get(game.currentPlayerIndex).yatzy = Integer.parseInt(scoreOptions[which]);
                    game.showRollAnimation(Integer.parseInt(scoreOptions[which]));
                }
                // Runs on both branches, so a -1 entry is redrawn as well, just without the roll
                // animation.
                game.showPlayer(game.currentPlayerIndex);

                // nextPlayer runs 750 ms later on the current thread's looper, after showPlayer
                // has shown the choice.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        game.nextPlayer();
                    }
                }, 750);
            }
        };

        // A setItems list closes the dialog on a tap, so each opening writes at most one value.
        builder.setItems(scoreOptions, clickListener);
        builder.show();
    }
}
