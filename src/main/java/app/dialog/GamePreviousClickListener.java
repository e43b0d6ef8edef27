/*
 * Handles the previous button of a Game screen. Unlike the next button, normal play steps the
 * index itself instead of calling nextPlayer. This is also where a fully filled sheet triggers the
 * finish dialog, guarded by isFinished.
 */
package app.dialog;

import android.view.View;

import com.calsano.yatzy.Game;

/**
 * Steps back one index with wraparound. A normal game wraps over playerNames, a replay over
 * scores. With 4 players, index 0 goes to 3.
 */
public final class GamePreviousClickListener implements View.OnClickListener {

    /**
     * Writes currentPlayerIndex on the shared Game, the same field the next button and the score
     * dialogs use.
     */
    public final Game game; // current Game activity instance

    // Constructor: store game reference.
    public GamePreviousClickListener(Game game) {
        this.game = game;
    }

    // Handle click on "previous" button.
    // In normal game: go to previous player and show scores.
    // In replay mode: go to previous recorded result and show its scores.
    @Override
    public final void onClick(View view) {
        // --- Case 1: normal game (not a replay) ---
        if (!game.isReplay) {
            // Move back to the previous player index.
            game.currentPlayerIndex--;

            // If we go below 0, wrap around to the last player.
            if (game.currentPlayerIndex < 0) {
                // Uses the number of players here, not scores.size() as in replay.
                game.currentPlayerIndex = game.playerNames.size() - 1;
            }

            // Show scores for the current player index.
            game.showPlayerScores(game.currentPlayerIndex);

            // If all categories are filled and the game is not finished, show finish dialog.
            if (game.allCategoriesFilled() && !game.isFinished) {
                // The dialog is requested after showPlayerScores, so the sheet for the new index
                // is already drawn behind it.
                game.showFinishDialog();
                // Set right after showing the dialog so it appears only once. Later backward steps
                // skip it while isFinished stays true.
                game.isFinished = true; // mark game as finished
            }
        } else {
            // --- Case 2: replay mode ---
            // Go back to the previous index in the replay list.
            game.currentPlayerIndex--;

            // If we go below 0, wrap around to the last replay result.
            if (game.currentPlayerIndex < 0) {
                // Example with three replay results: index 0 steps to 2, then 1, then back to 0.
                game.currentPlayerIndex = game.scores.size() - 1;
            }

            // Show replay scores for the current index.
            game.showPlayerScores(game.currentPlayerIndex);
        }
    }
}
