/*
 * Handles the next button of a Game screen and checks isReplay on each click, so one listener
 * covers both modes. Normal play hands the move to nextPlayer, while replay only moves
 * currentPlayerIndex and redraws.
 */
package app.dialog;

import android.view.View;

import com.calsano.yatzy.Game;

/**
 * A normal game hands off to nextPlayer. In replay, the listener cycles through scores and wraps
 * from the last entry back to 0. With 3 entries the order is 0, 1, 2, 0.
 */
public final class GameNextClickListener implements View.OnClickListener {

    /**
     * currentPlayerIndex and scores are public fields of this Game. The previous-button listener
     * and the score dialogs read and write the same index.
     */
    public final Game game; // current Game activity instance

    // Constructor: store game reference.
    public GameNextClickListener(Game game) {
        this.game = game;
    }

    // Handle click on "next" button.
    // In normal game: move to next player.
    // In replay mode: move to next recorded result and show its scores.
    @Override
    public final void onClick(View view) {
        // --- Case 1: normal game (not a replay) ---
        if (!game.isReplay) {
            // Advance to the next player.
            game.nextPlayer();
            // Keeps the replay stepping below from running after nextPlayer.
            return;
        }

        // --- Case 2: replay mode ---
        // Move to the next index in the replay scores list.
        game.currentPlayerIndex++;

        // If we reach the end, go back to the first result.
        if (game.currentPlayerIndex >= game.scores.size()) {
            // With a single result, the index stays at 0 on every click.
            game.currentPlayerIndex = 0;
        }

        // Show the scores for the current index.
        game.showPlayerScores(game.currentPlayerIndex);
    }
}
