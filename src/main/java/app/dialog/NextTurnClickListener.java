/*
 * Moves to the next player: a live game hands the step to nextPlayer, while a replay advances
 * currentPlayer through the score sheets, wrapping from the last index back to 0, and shows that
 * sheet.
 */
package app.dialog;

import android.view.View;

import com.calsano.yatzy.GameYatzy;

public final class NextTurnClickListener implements View.OnClickListener {
    public final GameYatzy game;
    public NextTurnClickListener(GameYatzy game) { this.game = game; }
    public final void onClick(View v) {
        if (!game.isReplay) {
            game.nextPlayer();
        } else {
            if (++game.currentPlayer >= game.scoreSheets.size()) { game.currentPlayer = 0; }
            game.showPlayerScores(game.currentPlayer);
        }
    }
}
