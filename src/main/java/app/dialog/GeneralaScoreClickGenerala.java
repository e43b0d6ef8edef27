/*
 * On a tap, this shows a list dialog of scoreOptions and writes the chosen value to the generala
 * score of game's current player. Each choice is stored, animated if it is non-empty, and redrawn
 * with showPlayerScores. Only then is nextPlayer posted for 750 ms later, so every step before the
 * delay addresses the same player.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calsano.yatzy.GameGenerala;
import com.calsano.yatzy.R;

/**
 * Same flow as GeneralaScoreClickPoker, but writes generala for the current player.
 */
public final class GeneralaScoreClickGenerala implements View.OnClickListener {
    public final GameGenerala game;
    public final String[] scoreOptions;

    public GeneralaScoreClickGenerala(GameGenerala game, String[] scoreOptions) {
        this.game = game;
        this.scoreOptions = scoreOptions;
    }

    @Override
    public void onClick(View v) {
        // game is also the dialog's Context, so it must be a running activity when tapped.
        AlertDialog.Builder builder = new AlertDialog.Builder(game);
        builder.setTitle(R.string.puntuacion_game_in);

        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty option stores -1 and skips showRollAnimation. Any other option must parse
                // as an int, or parseInt throws.
                if (scoreOptions[which].isEmpty()) {
                    game.scores.get(game.currentPlayerIndex).generala = -1;
                } else {
                    // With scoreOptions {"", "50"}, tapping which 1 stores 50 and calls
                    // showRollAnimation(50). A "0" entry would store 0 and still animate, unlike
                    // the empty entry's -1.
                    game.scores.get(game.currentPlayerIndex).generala = Integer.parseInt(scoreOptions[which]);
                    game.showRollAnimation(Integer.parseInt(scoreOptions[which]));
                }
                game.showPlayerScores(game.currentPlayerIndex);

                // nextPlayer runs 750 ms later on the current thread's looper, after showPlayerScores
                // has shown the choice.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        game.nextPlayer();
                    }
                }, 750);
            }
        };

        // A plain item list closes the dialog by itself once the listener has run.
        builder.setItems(scoreOptions, clickListener);
        builder.show();
    }
}
