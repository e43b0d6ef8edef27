/*
 * Steps currentPlayer back by one, wrapping from 0 to the last index, and shows that player's
 * scores. A live game wraps over the players list, a replay over the score sheets.
 */
package app.dialog;

import android.view.View;

import com.calsano.yatzy.GameYatzy;

public final class PreviousTurnClickListener implements View.OnClickListener {
    public final GameYatzy game;
    public PreviousTurnClickListener(GameYatzy game) { this.game = game; }
    public final void onClick(View v) {
        if (!game.isReplay) {
            if (--game.currentPlayer < 0) { game.currentPlayer = game.players.size() - 1; }
            game.showPlayerScores(game.currentPlayer);
            // The finish dialog appears only once because the flag is set right after it, so later
            // clicks on a complete game skip it.
            if (game.isGameComplete() && !game.isFinished) { game.showFinishDialog(); game.isFinished = true; }
        } else {
            if (--game.currentPlayer < 0) { game.currentPlayer = game.scoreSheets.size() - 1; }
            game.showPlayerScores(game.currentPlayer);
        }
    }
}
