package app.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.b_2;

import com.calsano.yatzy.GameGenerala;
import com.calsano.yatzy.R;

/**
 * Lets the current player pick one of scoreOptions as this turn's score, then moves to the next
 * turn.
 */
public final class GeneralaScoreInputListener implements View.OnClickListener {
    public final GameGenerala game;
    public final String[] scoreOptions;

    public GeneralaScoreInputListener(GameGenerala game, String[] scoreOptions) {
        this.game = game;
        this.scoreOptions = scoreOptions;
    }

    @Override
    public void onClick(View v) {
        b_2.a_2 builder = new b_2.a_2(game);
        builder.e(R.string.puntuacion_game_in);

        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty option stores -1 and skips registerScore. Any other option must parse
                // as an int, or parseInt throws.
                if (scoreOptions[which].isEmpty()) {
                    game.scores.get(game.currentPlayerIndex).inputScore = -1;
                } else {
                    game.scores.get(game.currentPlayerIndex).inputScore = Integer.parseInt(scoreOptions[which]);
                    game.registerScore(Integer.parseInt(scoreOptions[which]));
                }
                game.updateScores(game.currentPlayerIndex);

                // nextTurn runs 750 ms later on the current thread's looper, after updateScores
                // has shown the choice.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        game.nextTurn();
                    }
                }, 750);
            }
        };

        builder.b(scoreOptions, clickListener);
        builder.f();
    }
}
